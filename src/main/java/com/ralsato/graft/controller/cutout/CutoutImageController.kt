/*
 * Runs the manual cutout flow for the current layer of the render content. begin() returns at once
 * and does its work in a coroutine on the IO dispatcher. There it fills a GraftEvent with cache
 * directories and keys, and for a rotated or flipped layer it first renders an adjusted source
 * bitmap into the layer's cache. It then opens the cutout screen through ComponentNavigator. On
 * success, the callback pushes an undo snapshot, swaps in the result bitmap, rebuilds the layer
 * matrix when a deformation was baked in, and appends deformation, crop, outline and mask
 * operations before calling endUpdate. The renderContent, textUtils and scope members are shared
 * between the IO block and that later callback.
 */
package com.ralsato.graft.controller.cutout

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import animation2.ImageFitter
import app.bitmap.RectScaleUtils
import render.callbacks.BlendListener
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.jump.CutoutResultEvent
import com.ralsato.common_utils.jump.GraftEvent
import com.ralsato.graft.EventBus
import com.ralsato.graft.R
import com.ralsato.graft.blend.GraftLayerHelper
import com.ralsato.graft.blend.MatrixUtils
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.blend.bean.Operation
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.delegate.TextLayerDelegate
import com.ralsato.graft.blend.delegate.utils.TextLayerDelegateUtils
import com.ralsato.graft.blend.delegate.utils.serializeDrafts
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import events.LoadingUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.config4.ComponentNavigator

/**
 * Passes every constructor argument unchanged to BlendController, and overrides only the members
 * below.
 */
class CutoutImageController(
    var activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    showEndCallback: ((Int) -> Unit)? = null,
    hideEndCallback: ((Int) -> Unit)? = null,
) :
    BlendController<ViewDataBinding>(
        activity,
        rootLayout,
        DB,
        renderContentBindView,
        showAnimListener,
        hideAnimListener, showEndCallback, hideEndCallback
    ) {
    /**
     * All four view ids return 0 in this controller. Only titleRes and layoutIndex carry real
     * values.
     */
    override val stubId: Int
        get() = 0
    override val layoutRes: Int
        get() = 0
    override val rootId: Int
        get() = 0
    override val containerId: Int
        get() = 0
    override val titleRes: Int
        get() = R.string.graft_btn_ctl_manual_cutout
    override val layoutIndex: Int
        get() = 7

    override fun onResetAnimationEnd() {
    }

    override fun prepareHide() {}

    /**
     * Only layers titled DEFAULT_BG_LAYER or DEFAULT_FG_LAYER are listed as allowed for this
     * controller.
     */
    override fun getAllowedLayerNames() = arrayOf("DEFAULT_BG_LAYER", "DEFAULT_FG_LAYER")

    /**
     * Returns true as soon as the coroutine is launched. The locals declared below are written on
     * the IO thread and read later by the navigator callback, so they keep the state of this run.
     */
    @SuppressLint("Range")
    override fun begin(): Boolean {
        trackEnter()
        renderContent = renderView.getInRenderContent()
        var isDeformation = false
        var dstSizeW = 0f
        var dstSizeH = 0f
        var isHorizontalFlip = false
        var isVerticalFlip = false
        // The loading indicator shows before the coroutine starts, and it is hidden inside the IO
        // block before the cutout screen opens.
        LoadingUtils.showLoad()
        scope.launch {
            withContext(Dispatchers.IO) {
                val rc = renderContent ?: return@withContext
                val event = GraftEvent().apply {
                    aiCutout = true
                    // With no current layer, curIsBg is false and alpha falls back to 255.
                    curIsBg = rc.currentLayer?.isBackgroundLayer ?: false
                    // The first layer in rc.layers supplies the background cache directory and
                    // key, whichever layer is current.
                    rc.layers[0].getDelegate(BitmapLayerDelegate::class.java)?.let {
                        bgCacheDirName = it.cacheDir
                        bgCacheKey = it.cacheKey
                    }
                    alpha = rc.currentLayer?.alpha ?: 255
                }
                // With no current layer, the loading is hidden and the hide-end hook runs, and the
                // cutout screen never opens.
                val layer = rc.currentLayer ?: run {
                    LoadingUtils.hideLoad()
                    onHideAnimationEnd()
                    return@withContext
                }
                val alpha = layer.alpha
                val textLayerDelegate = layer.getDelegate(TextLayerDelegate::class.java)
                // For a text layer, makeToBitmapLayer is called before the bitmap-delegate lookup,
                // and textUtils is kept. Later it serializes the undo draft, and stopAll or
                // releaseAll is called on it depending on the result.
                if (textLayerDelegate != null) {
                    textUtils = TextLayerDelegateUtils()
                    textUtils?.makeToBitmapLayer(layer, rc.tag)
                }
                layer.getDelegate(BitmapLayerDelegate::class.java)?.let { delegate ->
                    dstSizeW = delegate.layerWidth.toFloat()
                    dstSizeH = delegate.layerHeight.toFloat()
                    // A rotation angle is only taken for a background layer. For any other layer
                    // bgRotation stays 0, so only flips can trigger the rotateAndFlip path further
                    // down.
                    val bgRotation = if (rc.currentLayer?.isBackgroundLayer == true) {
                        delegate.computeRotationHandleAngle()
                    } else {
                        0f
                    }
                    // A rotated layer gets its source redrawn at the size it is shown on screen,
                    // with the layer's scale factored out. The flip state is saved for the matrix
                    // rebuild in the callback.
                    if (delegate.isRotated) {
                        isHorizontalFlip = delegate.isFlipHorizontal
                        isVerticalFlip = delegate.isFlipVertical
                        val size = delegate.computeSizePoint()
                        // The larger scale magnitude divides both sides. For example, with scale x
                        // 2 and y 1.5 and a size point of 400x300, maxScale is 2 and dst becomes
                        // 200x150.
                        val maxScale = Math.max(
                            Math.abs(MatrixUtils.getScaleXMagnitude(delegate.layerMatrix)),
                            Math.abs(MatrixUtils.getScaleYMagnitude(delegate.layerMatrix))
                        )
                        dstSizeW = size.x / maxScale
                        dstSizeH = size.y / maxScale
                        // A zero side would make createBitmap fail, so the pre-render is skipped
                        // and isDeformation stays false.
                        if (dstSizeW != 0f && dstSizeH != 0f) {
                            val src = delegate.newSrcRender()
                            if (src != null) {
                                // Render the source unscaled at its displayed size, applying the current flips
                                val dst = Bitmap.createBitmap(
                                    dstSizeW.toInt(),
                                    dstSizeH.toInt(),
                                    Bitmap.Config.ARGB_8888
                                )
                                val dstCanvas = Canvas(dst)

                                // Each flip mirrors the canvas about the bitmap center, so the
                                // drawn source lands back inside the 0..dstSize rectangle.
                                if (delegate.isFlipHorizontal) {
                                    dstCanvas.scale(-1f, 1f, (dstSizeW / 2), (dstSizeH / 2))
                                }
                                if (delegate.isFlipVertical) {
                                    dstCanvas.scale(1f, -1f, (dstSizeW / 2), (dstSizeH / 2))
                                }

                                dstCanvas.drawBitmap(
                                    src,
                                    null, RectF(0f, 0f, dstSizeW, dstSizeH),
                                    null
                                )
                                // The rendered bitmap is stored under a fresh key from
                                // createUniqueKey in the delegate's cache directory, and dst is
                                // recycled right after putBitmap.
                                event.fgCacheKey = delegate.createUniqueKey()
                                val cache = BitmapCache.getCache(delegate.cacheDir)
                                cache.putBitmap(event.fgCacheKey!!, dst)
                                dst.recycle()
                                // isDeformation becomes true only when a source existed and was
                                // rendered. This flag later decides whether the callback rebuilds
                                // the matrix and records a DEFORMATION operation.
                                isDeformation = true
                            }
                        }
                    }
                    // This is the case with no deformation but a flip or a nonzero background
                    // rotation. The flags and angle travel on the event, and if rotateAndFlip
                    // returns a bitmap, that bitmap is cached as the foreground source.
                    if (!isDeformation &&
                        (delegate.isFlipHorizontal ||
                                delegate.isFlipVertical ||
                                bgRotation != 0f)
                    ) {
                        event.isFlipHorizontal = delegate.isFlipHorizontal
                        event.isFlipVertical = delegate.isFlipVertical
                        event.rotate = bgRotation
                        if (delegate.newSrcRender() != null) {
                            val result = GraftLayerHelper.instance
                                .rotateAndFlip(
                                    delegate.newSrcRender(),
                                    bgRotation,
                                    delegate.isFlipHorizontal,
                                    delegate.isFlipVertical
                                )
                            result?.let {
                                event.fgCacheKey = delegate.createUniqueKey()
                                BitmapCache.getCache(delegate.cacheDir).putBitmap(event.fgCacheKey!!, it)
                                it.recycle()
                            }
                        }
                    }
                    event.fgCacheDirName = delegate.cacheDir
                    // When neither path cached a bitmap, the cutout screen reads the layer's own
                    // cached source.
                    if (event.fgCacheKey.isNullOrBlank()) {
                        event.fgCacheKey = delegate.cacheKey
                    }
                    // Fresh keys are reserved here for the result, mask and outline, each with its
                    // own cache directory.
                    event.fgResultCacheKey = delegate.createUniqueKey()
                    event.maskCacheDirName = delegate.maskCacheDir
                    event.maskCacheKey = delegate.createMaskKey()
                    event.outlineCacheDirName = delegate.outlineDir
                    event.outlineCacheKey = delegate.createOutlineKey()
                }
                // Loading is hidden and the hide-end hook runs before navigation. The lambda runs
                // later, when the cutout screen returns a result.
                LoadingUtils.hideLoad()
                onHideAnimationEnd()
                ComponentNavigator.openCutoutWithEvent(event, false) { _, result ->
                    if (result.isSuccess) {
                        val resultEvent = result.getDataItemWithNoKey() as CutoutResultEvent
                        // releaseAll on the right of ?: runs when there is no bitmap delegate, or
                        // when the let block evaluates to null.
                        rc.currentLayer?.getDelegate(BitmapLayerDelegate::class.java)?.let { delegate ->
                            resultEvent.resultKey?.let { resultKey ->
                                trackConfirm()
                                // The undo snapshot is pushed before any change to the layer, so
                                // undo restores the state from before the cutout. Text drafts are
                                // serialized through textUtils when a text layer was converted.
                                EventBus.pushUndoEvent.post(
                                    textUtils?.serializeDrafts(rc) ?: rc.serializeContent()
                                )
                                EventBus.cleanRedoEvent.post(true)
                                textUtils?.stopAll()

                                val bitmap = BitmapCache.getCache(resultEvent.resultCacheDisName)
                                    .getBitmap(resultKey, true)

                                if (bitmap != null) {
                                    // The deformed source is already flipped and sized to dstSizeW
                                    // x dstSizeH, so the matrix is rebuilt. It scales that bitmap
                                    // to the current on-screen size, centers it at the origin,
                                    // rotates it, and moves it back to the old layer center. For
                                    // example, with curS 400x300 and dst 200x150, the scale is 2
                                    // by 2.
                                    if (isDeformation) {
                                        delegate.cacheKey = event.fgCacheKey
                                        if (isDeformation) {
                                            val curS: PointF = PointF(delegate.computeSizePoint())
                                            // The flips are already baked into the new pixels, so
                                            // both flags are cleared to keep them from being
                                            // applied twice.
                                            delegate.isFlipHorizontal = false
                                            delegate.isFlipVertical = false
                                            val rotationAngle: Float =
                                                delegate.computeRotationHandleAngle()
                                            val lyc = delegate.layerCenter
                                            val centerPoint = PointF(lyc.x, lyc.y)

                                            LogUtils.e(
                                                "dev",
                                                "curS.x / dstSizeW " + curS.x / dstSizeW,
                                                "curS.y / dstSizeH " + curS.y / dstSizeH
                                            )

                                            delegate.layerMatrix
                                                .setScale(curS.x / dstSizeW, curS.y / dstSizeH)
                                            // Right after setScale the translation is zero, so
                                            // this shift only moves the bitmap by minus half the
                                            // displayed size. That centers it on the origin before
                                            // the rotation.
                                            delegate.layerMatrix.postTranslate(
                                                -MatrixUtils.getTranslateX(delegate.layerMatrix) - curS.x / 2,
                                                -MatrixUtils.getTranslateY(delegate.layerMatrix) - curS.y / 2
                                            )
                                            // A flipped layer is rotated by an extra 180 degrees
                                            delegate.layerMatrix.postRotate(
                                                if (isHorizontalFlip || isVerticalFlip)
                                                    rotationAngle - 180 else rotationAngle,
                                            );
                                            delegate.layerMatrix
                                                .postTranslate(centerPoint.x, centerPoint.y)
                                        }
                                    }
                                    // The old source is recycled only after sourceBitmap has been
                                    // replaced, so the delegate never points at a recycled bitmap.
                                    val oldSrc = delegate.srcRender
                                    delegate.sourceBitmap = bitmap
                                    oldSrc?.recycle()
                                    if (isDeformation) {
                                        // The DEFORMATION operation records the baked size and
                                        // flips, so the step can be replayed from the operation
                                        // list.
                                        delegate.operations?.add(Operation("DEFORMATION").apply {
                                            deformationW = dstSizeW
                                            deformationH = dstSizeH
                                            this.isHorizontalFlip = isHorizontalFlip
                                            this.isVerticalFlip = isVerticalFlip
                                        })
                                    }
                                    // Background image and paint layers are refitted with
                                    // ImageFitter instead of keeping the layer matrix.
                                    if (delegate.layerTitle == "BG_IMAGE_LAYER" || delegate.layerTitle == "BG_PAINT_LAYER") {
                                        ImageFitter.fitToPoint(null, delegate)
                                    }

                                    // This runs after the deformation branch set cacheKey to
                                    // fgCacheKey, so the final cache key is always the cutout
                                    // result key.
                                    delegate.cacheKey = resultKey
                                    delegate.onViewAttached()
                                }

                                // A crop operation is only added when the crop differs from the
                                // full result bounds. For example, with a 1000x800 result, a crop
                                // of (0,0,1000,800) is skipped.
                                val cropRect = resultEvent.cropRectF
                                if (cropRect != null) {
                                    if (cropRect.left != 0f || cropRect.top != 0f ||
                                        cropRect.right != resultEvent.width.toFloat() ||
                                        cropRect.bottom != resultEvent.height.toFloat()
                                    ) {
                                        delegate.operations?.add(Operation("crop").apply {
                                            srcCropRect =
                                                Rect(0, 0, resultEvent.width, resultEvent.height)
                                            cropRectF = RectF(cropRect)
                                            // The crop offset is turned into a fraction of the
                                            // crop size, then scaled to the new source. For
                                            // example, left 100 with crop width 500 gives 0.2, and
                                            // on a 400-wide source that is a 80px pre-translate.
                                            val preTranslateRatioX =
                                                cropRect.left / cropRect.width()
                                            val preTranslateRatioY =
                                                cropRect.top / cropRect.height()
                                            val src = delegate.srcRender
                                            // Background image and paint layers get no
                                            // pre-translate, because they were refitted above.
                                            if (src != null &&
                                                delegate.layerTitle != "BG_IMAGE_LAYER" &&
                                                delegate.layerTitle != "BG_PAINT_LAYER"
                                            ) {
                                                delegate.layerMatrix.preTranslate(
                                                    src.width * preTranslateRatioX,
                                                    src.height * preTranslateRatioY
                                                )
                                            }
                                        })

                                    }
                                }

                                // For an overlay, the overlay rectangle is scaled by
                                // 1/overlayScale. The outline scale is then overlay size over crop
                                // size along the crop's longer side. For example, a 500x400 crop
                                // and a 250-wide overlay give 0.5.
                                if (resultEvent.hasOverlay) {
                                    delegate.operations?.add(Operation("out_line").apply {
                                        val overlayRectF = resultEvent.overlayRectF
                                        if (overlayRectF != null) {
                                            with(RectScaleUtils) {
                                                overlayRectF.scaleRectF(1f / resultEvent.overlayScale)
                                            }
                                            resultEvent.cropRectF?.let { cropRect ->
                                                val cropSize =
                                                    if (cropRect.width() > cropRect.height()) {
                                                        overlayRectF.width() / cropRect.width()
                                                    } else {
                                                        overlayRectF.height() / cropRect.height()
                                                    }
                                                outLineSrcScale = cropSize * 1f
                                            }
                                        }
                                        outLineCacheDirName = resultEvent.overlayDisName
                                        outLineCacheKey = resultEvent.overlayKey
                                    })
                                }
                                // The mask operation is added only when both mask names are
                                // present and the cache returns a file for the key.
                                val maskKey = resultEvent.maskKey
                                val maskDisName = resultEvent.maskCacheDisName
                                if (maskKey != null && maskDisName != null &&
                                    BitmapCache.getCache(maskDisName).getFile(maskKey) != null
                                ) {
                                    delegate.operations?.add(Operation("mask").apply {
                                        maskCacheDir = maskDisName
                                        this.maskKey = maskKey
                                    })
                                }
                            }
                            // endUpdate runs once, after every operation for this result has been
                            // added, including when resultKey was null and nothing was added.
                            delegate.operations?.endUpdate()
                        } ?: textUtils?.releaseAll()
                        // After a success, the shadow bitmap is regenerated from the layer's
                        // current source, whether or not a result key came back.
                        rc.currentLayer?.getDelegate(BitmapLayerDelegate::class.java)?.also {
                            it.updateShadowBitmap(it.srcRender!!) {}
                        }
                        // The activity is notified only when it implements BlendListener. It
                        // receives the render content and the layer captured before navigation.
                        renderContent?.also {
                            (activity as? BlendListener)?.onRenderContentReady(it, layer)
                        }
                    } else {
                        // On a failed or cancelled result the layer is left untouched, and only
                        // the text-layer helper is released.
                        textUtils?.releaseAll()
                    }
                }
            }
        }
        // Returns true at once, while the cutout work continues in the coroutine.
        return true
    }
}
