/*
 * Runs an interactive crop mode on the render content and applies the chosen crop to a layer's
 * bitmap. prepareHide builds the aspect-ratio list once, and setupCropLayer fits the current layer
 * into the view with computeMatrix. It then creates a CropOverlay over that fitted rectangle and
 * hooks touch, draw and size-change callbacks on the content. On hide, the overlay rectangle is
 * mapped back through the inverse matrix into bitmap pixels, the bitmap is cut, undo and redo
 * events are posted, the layer matrix is shifted, and an Operation is recorded and cached.
 * cropOperate and cropMatrix carry state from setup to hide, and resetWithCallback clears them
 * along with the content hooks.
 */
package com.ralsato.graft.controller.crop

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralsato.common_ui.crop.CropAdapter
import com.ralsato.common_utils.CommonHelpers
import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.ImageUtils3
import com.ralsato.common_utils.decoration.SpaceItemPositionDecoration
import com.ralsato.common_utils.layoutmanage.CenterLayoutManager
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.operate.CropOverlay
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.R
import com.ralsato.graft.blend.GraftContent
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.bean.Operation
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.delegate.DefaultBlendLayer
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.GraftCtlCropBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import animation2.ImageFitter
import events.LoadingUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Deprecated("请使用 NewCropController 替代")
class CropController(
    activity: AppCompatActivity,
    rootLayout: View,
    binding: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    indexListener: ((Int) -> Unit)? = null,
    onShowCallback: ((Int) -> Unit)? = null
) :
    BlendController<GraftCtlCropBinding>(
        activity,
        rootLayout,
        binding,
        renderContentBindView,
        showAnimListener,
        hideAnimListener,
        indexListener, onShowCallback
    ), OnItemClickListener {

    companion object {
        const val STABLE_VERSION = 8
        fun initStatic() {
        }
    }

    override val containerId: Int
        get() = R.id.ll_ctl_layout
    override val stubId: Int
        get() = R.id.ctl_crop
    override val layoutIndex: Int
        get() = 17
    override val titleRes: Int
        get() = R.string.graft_btn_ctl_crop
    override val layoutRes: Int
        get() = R.layout.graft_ctl_crop
    override val rootId: Int
        get() = R.id.ctl_crop_stub

    /**
     * Mode switch read throughout. With 0, the first layer is auto-selected, the composed result
     * is drawn as the overlay, canHide follows special rules and a background crop moves the other
     * layers. With any other value, the layer's own bitmap and the cropMatrix stored at setup are
     * used.
     */
    var type = 0

    /**
     * Created once, in prepareHide. Until then onItemClick does nothing and setupCropLayer falls
     * back to an aspect ratio of 0.
     */
    private var adapter: CropAdapter? = null
    /**
     * Rebinds the controller on every call, but builds the list only while adapter is null, so the
     * item decoration is never added twice.
     */
    override fun prepareHide() {
        binding?.let { binding ->
            binding.cropController = this
            if (adapter == null) {
                val layoutManager =
                    CenterLayoutManager(binding.cropList.context, LinearLayoutManager.HORIZONTAL, false)
                binding.cropList.layoutManager = layoutManager
                binding.cropList.addItemDecoration(
                    SpaceItemPositionDecoration(
                        1003,
                        DensityUtils.dpToPx(binding.cropList.context, 5f)
                    )
                )

                binding.cropList.clearAnimation()

                adapter = CropAdapter()
                adapter!!.setOnItemClickListener(this)
                binding.cropList.adapter = adapter

                binding.cropList.clearAnimation()
                val animator = binding.cropList.itemAnimator
                if (animator != null) {
                    // Change animations are turned off so a new selection redraws immediately
                    // instead of crossfading.
                    animator.changeDuration = 0
                }
            }
        }
    }

    /**
     * When super allows hiding, type 0 refuses. When super refuses and type is 0, the result is
     * true for exactly two DefaultBlendLayer layers, or for a first layer with no srcRender or one
     * that is locked. Otherwise the layer loop returns false as soon as it meets a ready layer,
     * and true only if no layer is ready. Any other type returns super's value.
     */
    override fun canHide(): Boolean {
        var canCtlHide = super.canHide()
        if (canCtlHide) {
            if (type == 0) {
                return false
            }
        } else {

            if (type == 0) {
                renderContent?.let { content ->
                    if (content.layers.size > 0) {
                        val b0 = content.layers[0].delegate is DefaultBlendLayer
                        if (content.layers.size == 2 && b0 && content.layers[1].delegate
                            is DefaultBlendLayer
                        ) {
                            return true
                        }
                    }
                }
                if (!canCtlHide) {
                    renderContent?.layers?.getOrNull(0)
                        ?.getDelegateAs(BitmapLayerDelegate::class.java)
                        ?.let { bitmapLayer ->
                            if (bitmapLayer.srcRender == null || bitmapLayer.isLock) {
                                canCtlHide = true
                            }
                        }
                }
                // Example: for layers [not ready, ready], the first pass sets true, then the ready
                // layer returns false; an empty layer list leaves the result false.
                if (!canCtlHide) {
                    renderContent?.let { content ->
                        for (layer in content.layers) {
                            if (layer.isReady) {
                                return false
                            } else {
                                canCtlHide = true
                            }
                        }
                    }
                }
            }
        }
        return canCtlHide
    }

    override fun showWithCallback(function: ((Int) -> Unit)?) {
        // Releases text helpers before the controller is shown.
        textUtils?.releaseAll()
        super.showWithCallback(function)
    }

    override fun hideWithCallback(function: ((Int) -> Unit)?) {
        // Bitmap cropping and matrix work run on the main thread, so they never overlap with
        // drawing the layers.
        scope.launch(Dispatchers.Main) {
            // Each return@crop leaves only this block, so the shadow refresh and
            // super.hideWithCallback below still run when no crop is applied.
            renderContent?.let crop@{ content ->
                val cropOperate = cropOperate ?: return@crop
                // The layer is locked before its delegate is read, so it stays fixed while it is
                // being cut.
                resolveCurrentLayer()?.setLocked(true)
                val bfLayer = resolveCurrentLayer() ?: return@crop
                val bitmapLayer = bfLayer
                    .getDelegateAs(BitmapLayerDelegate::class.java) ?: return@crop
                // Cropping happens only if the overlay reports a change; otherwise the chain
                // yields null and falls through to the textUtils release below.
                bitmapLayer.newSrcRender()?.let { srcBitmap ->
                    (if (cropOperate.isCropChanged()) srcBitmap else null)?.let { bitmap ->
                        //把图片移动到原始坐标系
                        val matrix = (if (type != 0) {
                            // A nonzero type reuses the matrix saved in setupCropLayer; type 0
                            // recomputes it without the overlay, with delegate scaling and flips
                            // applied; identity is the fallback when neither is available.
                            cropMatrix
                        } else {
                            resolveCurrentLayer()?.let { layer ->
                                computeMatrix(
                                    layer, bitmapLayer, content.viewSize,
                                    RectF(), false, true
                                )
                            }
                        }) ?: Matrix()
                        // The overlay rectangle is in view coordinates; the inverse matrix takes
                        // it back to bitmap pixels. Example: with a scale of 0.5 plus an offset of
                        // (20,20), the view rect (20,20,120,120) becomes (0,0,200,200).
                        val rectF = RectF(cropOperate.cropRect)
                        val inverse = Matrix()
                        matrix.invert(inverse)
                        inverse.mapRect(rectF)
                        //裁减区域圆整
                        val roundRect = Rect()
                        rectF.round(roundRect)
                        // rectF is replaced by its rounded values, so the translation and the
                        // stored Operation use the same whole pixels as the cut.
                        rectF.set(roundRect)
                        var rect = Rect(
                            rectF.left.toInt(),
                            rectF.top.toInt(),
                            rectF.right.toInt(),
                            rectF.bottom.toInt()
                        )
                        val rectVisual = Rect(0, 0, bitmapLayer.layerWidth, bitmapLayer.layerHeight)
                        // intersect clamps rect in place to the layer bounds, e.g. (-10,5,300,200)
                        // on a 256x256 layer becomes (0,5,256,200); with no overlap nothing is
                        // cropped.
                        if (!rect.intersect(rectVisual)) {
                            return@crop
                        }
                        val cropBitmap =
                            Bitmap.createBitmap(
                                bitmap,
                                rect.left,
                                rect.top,
                                rect.width(),
                                rect.height(),
                                null,
                                true
                            )
                        // The undo entry is pushed before sourceBitmap is replaced, and any redo
                        // history is cleared.
                        GraftEventBus.pushUndoEvent.post(getLayerDisplayName(content))
                        GraftEventBus.cleanRedoEvent.post(true)
                        bitmapLayer.sourceBitmap = cropBitmap
                        //图片移动偏移量
                        val matrix1 = bitmapLayer.layerMatrix2
                        // Shifting by the crop origin makes pixel (0,0) of the new bitmap land
                        // where (left, top) of the old one did, so the kept area does not move on
                        // screen.
                        matrix1.preTranslate(rectF.left, rectF.top)
                        if (resolveCurrentLayer()?.isBackgroundLayer == true) {
                            // For type 0 the background's matrix and rotatedBounds are saved
                            // before fitToPoint refits it, so the other layers can follow the
                            // change.
                            if (type == 0) {
                                LoadingUtils.showLoadDialogNoMask.post(true)
                                val tempMatrix = Matrix(bitmapLayer.layerMatrix2)
                                tempMatrix.invert(inverse)
                                val oldRect = bitmapLayer.rotatedBounds
                                ImageFitter.fitToPoint(null, bitmapLayer)
                                if (content.layers.size == 2
                                    && content.layers[1].delegate is DefaultBlendLayer
                                ) {
                                    renderContent?.operating?.changeBackgroundAfterForeground(
                                        oldRect,
                                        bitmapLayer.rotatedBounds
                                    )
                                } else {
                                    // The delta new × inverse(old) is appended to every
                                    // non-background layer's matrix, moving them exactly as the
                                    // background moved.
                                    tempMatrix.set(bitmapLayer.layerMatrix2)
                                    tempMatrix.preConcat(inverse)
                                    content.layers.forEach { layer ->
                                        if (!layer.isBackgroundLayer) {
                                            layer.layerMatrix.postConcat(tempMatrix)
                                        }
                                    }
                                }
                                LoadingUtils.hideLoadDialog.post(true)
                            } else {
                                ImageFitter.fitToPoint(null, bitmapLayer)
                            }
                        }
                        // The crop is recorded with the rounded rectangle in bitmap pixels and the
                        // layer's pre-crop bounds.
                        bitmapLayer.operations?.let { oList ->
                            val operation = Operation("crop")
                            operation.cropRectF = rectF
                            //存储裁剪大小
                            operation.srcCropRect = rectVisual
                            oList.add(operation)
                        }
                        // The new render is cached under a fresh unique key, which is stored on
                        // the layer before the operation update is closed.
                        val key = bitmapLayer.createUniqueKey()
                        BitmapCache.getInstance(bitmapLayer.cacheDir)
                            .put(key, bitmapLayer.srcRender)
                        bitmapLayer.cacheKey = key
                        bitmapLayer.operations?.endUpdate()
                        return@crop
                    }
                    textUtils?.releaseAll()
                }
            }
            // Rebuilds the shadow bitmap from the current render, redrawing when it finishes, then
            // redraws and completes the base hide.
            withContext(Dispatchers.Main) {
                resolveCurrentLayer()?.let {
                    it.getDelegateAs(BitmapLayerDelegate::class.java)?.let { bitmapLayer ->
                        bitmapLayer.srcRender?.let { src ->
                            bitmapLayer.updateShadowBitmap(src) {
                                invalidate()
                            }
                        }
                    }
                }
                invalidate()
                super.hideWithCallback(function)
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Uses the controller's own adapter rather than the parameter, then marks the tapped ratio
        // as selected and passes it to the overlay.
        this.adapter?.let { adapter->
            adapter.setSelectedPosition(position)
            cropOperate?.aspectRatio = adapter.getAspectRatioAt(position)
        }
    }

    override fun onResetAnimationEnd() {

    }

    override fun getAllowedLayerNames(): Array<String> {
        return arrayOf("DEFAULT_BG_LAYER", "DEFAULT_FG_LAYER")
    }

    /**
     * Built on first use. It fills the fitted rectangle with 10dp checker tiles and is also the
     * paint for drawing the overlay bitmap.
     */
    val chessboardPaint: Paint by lazy {
        val paint = ImageUtils3.createCheckerPaint(
            CommonHelpers.dpToPx(10f, context),
            ContextCompat.getColor(context, com.ralsato.common_ui.R.color.chessboard_0),
            ContextCompat.getColor(context, com.ralsato.common_ui.R.color.chessboard_1)
        )
        paint.flags = Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG
        paint
    }

    /**
     * Exists only between setupCropLayer and resetWithCallback; hideWithCallback crops nothing
     * while it is null.
     */
    var cropOperate: CropOverlay? = null

    /**
     * The view matrix without the overlay's baked rotation; hide uses it for nonzero types to map
     * the overlay back to bitmap pixels.
     */
    private var cropMatrix: Matrix? = null

    fun setupCropLayer() {
        renderContent?.let { content ->
            content.noTouch = true
            if (type == 0 && content.currentLayer2 == null) {
                content.setSelectedLayer(0, content.layers[0])
            }
            content.currentLayer2?.let { bfLayer ->
                bfLayer.setLocked(false)
                val bitmapLayer = bfLayer
                    .getDelegateAs(BitmapLayerDelegate::class.java)
                bitmapLayer?.srcRender?.let { bitmap ->
                    var overlayBitmap = if (type == 0) {
                        try {
                            (renderContent as GraftContent).renderToResultSize(
                                null,
                                Point(bitmap.width, bitmap.height)
                            )
                        } catch (e: Exception) {
                            LogUtils.e("test_",e)
                            bitmap
                        }
                    } else bitmap
                    binding?.cropController = this@CropController
                    // A reference comparison: it is true only when a separate composed bitmap was
                    // produced.
                    val needOverlay = overlayBitmap != bitmap
                    //原始大小边框
                    val cropRectF = RectF()
                    // Fills cropRectF with the layer's fitted rectangle in view coordinates and
                    // returns the matrix mapping layer pixels onto it.
                    val matrix =
                        computeMatrix(
                            bfLayer,
                            bitmapLayer,
                            content.viewSize,
                            cropRectF,
                            needOverlay,
                            type != 0
                        )
                    cropOperate = CropOverlay(cropRectF)
                    val ratio = adapter?.getSelectedAspectRatio()?:0.0f
                   cropOperate?.let { operate ->
                       operate.setOnChangeListener {
                           invalidate()
                       }
                       operate.aspectRatio = ratio
                       operate.visible = true
                   }
                    content.setOnTouchUp {
                        cropOperate?.onTouchEvent(it)
                        true
                    }
                    // The rendered overlay already contains the rotation, so a rotated layer also
                    // gets a matrix computed without the overlay; hide needs that one to map back
                    // to the unrotated bitmap.
                    val prevMatrix = if (needOverlay && bfLayer.normalizedRotation != 0f) {
                        computeMatrix(
                            bfLayer,
                            bitmapLayer,
                            content.viewSize,
                            RectF(),
                            false,
                            type != 0
                        )
                    } else {
                        matrix
                    }
                    cropMatrix = prevMatrix
                    val finalMatrix = matrix
                    val finalOverlay = overlayBitmap
                    // finalMatrix is changed in place, so the draw callback that captured it sees
                    // the new values; cropRectF is refilled by the same call.
                    content.setOnSizeChangedAfter { _, _ ->
                        finalMatrix.set(
                            computeMatrix(
                                bfLayer,
                                bitmapLayer,
                                content.viewSize,
                                cropRectF,
                                needOverlay,
                                type != 0
                            )
                        )
                        cropMatrix = if (needOverlay && bfLayer.normalizedRotation != 0f) {
                            computeMatrix(
                                bfLayer,
                                bitmapLayer,
                                content.viewSize,
                                RectF(),
                                false,
                                type != 0
                            )
                        } else {
                            finalMatrix
                        }

                        cropOperate?.let {
                            // aspectRatio is assigned to itself so its setter runs again after
                            // cropRectF has changed.
                            it.aspectRatio = it.aspectRatio
                        }
                        renderContent?.refreshViewHost()
                    }
                    // Draw order: checkerboard inside the fitted rectangle, then the layer or
                    // composed bitmap, then the crop overlay on top.
                    content.setOnDrawAfter { canvas, _ ->
                        //绘制边框
                        canvas.drawRect(cropRectF, chessboardPaint)
                        if (finalOverlay != null) {
                            CommonHelpers.drawBitmapWithMatrix(
                                finalOverlay,
                                canvas,
                                finalMatrix,
                                chessboardPaint
                            )
                        }
                        cropOperate?.draw(canvas)
                    }
                    content.refreshViewHost()
                }
            }
        }
        // Loading shown by handleBack is hidden here whether or not the layer has a source
        // render.
        LoadingUtils.hideLoad()
    }

    //计算移动距离
    private fun computeMatrix(layer:RenderLayer,layerDelegate: BitmapLayerDelegate, visualViewSize: Point, cropRectF: RectF, needOverlay:Boolean, setDelegateLayer:Boolean): Matrix {
        val angle= layer.normalizedRotation
        val dstDstWidth: Float
        val dstDstHeight: Float
            // Without the overlay the raw layer size is used and rotated below; with it the
            // rotatedSize is used unrotated, since the composed render is already rotated.
            if(!needOverlay){
                dstDstHeight=layer.width.toFloat()
                dstDstWidth=layer.height.toFloat()
            }else{
                val size=layer.rotatedSize
                dstDstHeight=size.width.toFloat()
                dstDstWidth=size.height.toFloat()
            }

        cropRectF.set(0f, 0f, dstDstHeight, dstDstWidth)
        val dstMatrix = Matrix()

        if (setDelegateLayer) {
            if (layerDelegate.isRotated) {
                //按比例对称
                val sizePoint = layer.delegateInstance.computeSizePoint()
                val scaleX = sizePoint.x / dstDstHeight
                val scaleY = sizePoint.y / dstDstWidth
                // A rotated delegate is scaled so its size matches computeSizePoint.
                dstMatrix.preScale(scaleX, scaleY, dstDstHeight / 2, dstDstHeight / 2)
            }
            if (layer.delegateInstance.isFlipHorizontal) {
                dstMatrix.postScale(-1f, 1f)
            }
            if (layer.delegateInstance.isFlipVertical) {
                dstMatrix.postScale(1f, -1f)
            }
        }
        if (!needOverlay) {
            dstMatrix.postRotate(angle)
        }


        val dst =
            DensityUtils.dpToPx(context, 20f).toFloat()
        val dstRect = RectF(
            dst, dst,
            visualViewSize.x - dst,
            visualViewSize.y - dst
        )
        // Example: a 1000x500 layer in a 1080x1920 view with a 60px inset targets
        // (60,60,1020,1860); the scale is 0.96, giving a 960x480 box centred at
        // (60,720,1020,1200).
        dstMatrix.mapRect(cropRectF)
        val scaleMatrix = Matrix()
        scaleMatrix.setRectToRect(
            cropRectF,
            dstRect,
            Matrix.ScaleToFit.CENTER
        )
        scaleMatrix.mapRect(cropRectF)
        dstMatrix.postConcat(scaleMatrix)
        return dstMatrix
    }

    private fun invalidate() {
        // Only asks the host to redraw; no layer state changes.
        renderContent?.refreshViewHost()
    }

    override fun handleBack(): Boolean {
        // Shown before dispatchBack; setupCropLayer or the failure branch below hides it.
        LoadingUtils.showLoad()
        super.dispatchBack {
            //隐藏成功
            if (it == 1) {
                try {
                    adapter?.setSelectedPosition(0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                checkCurrentLayerNeedToImage(null, false) {
                    setupCropLayer()
                }
            } else {
                LoadingUtils.hideLoad()
            }
        }
        // The back press is always consumed, whatever dispatchBack reports.
        return true
    }

    /**
     * Locks the layer again and restores normal touch handling. Removing the draw and touch hooks
     * and nulling the overlay and matrix means a later hide performs no crop.
     */
    override fun resetWithCallback(function: ((Int) -> Unit)?) {
        renderContent?.let {
            it.currentLayer2?.setLocked(true)
            it.noTouch = false
            it.onTouchUp = null
            it.onDrawAfter = null
            cropOperate = null
            cropMatrix = null

        }
        super.resetWithCallback(function)
    }
}
