/*
 * Runs the crop step of the blend editor. begin waits for the layers to be ready, then executeMain
 * builds a working bitmap: the whole composite when no layer is selected, otherwise the selected
 * layer's source with any uneven scale and flips applied. That bitmap is cached to a file and
 * handed to NewCropFragment, together with the original pixel size of the image. When the fragment
 * returns a changed result, the crop is redone at full resolution on an IO coroutine, and the
 * layer's bitmap and matrix are replaced. A "crop" Operation is recorded, and undo/redo events are
 * posted on the main thread. cachedBitmap and lastOperation carry state from the preparation step
 * into the fragment callback.
 */
package com.ralsato.graft.controller.newcrop

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.ralbenex.newcrop.NewCropFragment
import com.ralbenex.newcrop.data.CropOperationData
import com.ralbenex.newcrop.util.CropProxy
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_ui.databinding.CtlAiCutoutBinding
import com.ralsato.common_utils.ImageUtils2
import com.ralsato.common_utils.ImageUtils3
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.graft.BlendActivity
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.R
import com.ralsato.graft.blend.BlendRenderContent
import com.ralsato.graft.blend.GraftLayerHelper
import com.ralsato.graft.blend.MatrixUtils
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.blend.bean.Operation
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.delegate.DefaultBlendLayer
import com.ralsato.graft.blend.delegate.ShadowDelegate2
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import animation2.ImageFitter
import app.events.UiEvents
import image.source.ImageSource2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.math.abs
import kotlin.math.max

/**
 * 裁剪
 */
class NewCropController(
    private val activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    onStepChanged: ((Int) -> Unit)? = null,
    onStepFinished: ((Int) -> Unit)? = null
) : BlendController<CtlAiCutoutBinding>(
    activity, rootLayout, DB, renderContentBindView,
    showAnimListener, hideAnimListener, onStepChanged, onStepFinished
) {
    /**
     * The working bitmap given to the crop fragment. The callback reads it again to scale fragment
     * coordinates back up, and uses it as the crop source when a single layer is being cropped.
     */
    private var cachedBitmap: Bitmap? = null

    /**
     * Set by deformBitmap when it bakes an uneven scale into the bitmap. Cleared at the start of
     * every executeMain, so a value left over from an earlier crop is never recorded. In the
     * callback it takes priority over the rotate and flip operations.
     */
    private var lastOperation: Operation? = null

    /**
     * All four view ids return 0. The editing UI for this step is the NewCropFragment opened in
     * executeMain.
     */
    override val layoutRes: Int get() = 0

    override val stubId: Int get() = 0

    override val rootId: Int get() = 0

    override val containerId: Int get() = 0

    override val layoutIndex: Int get() = 17

    override val titleRes: Int get() = R.string.graft_btn_ctl_crop

    override fun prepareHide() {

    }

    /**
     * When the base class would block hiding, hiding is still allowed if no layer is selected. It
     * is also allowed if the current layer is hidden, not ready, has no source render, or uses a
     * DefaultBlendLayer delegate, because such a layer has nothing to crop. If renderContent is
     * null, the base result is returned.
     */
    override fun canHide(): Boolean {
        val v = super.canHide()
        if (!v) {
            renderContent?.apply {
                if (currentLayer2 == null) {
                    return true
                } else {
                    //当前图层图片为空
                    currentLayer2?.apply {
                        return isHidden || !isReady || delegate.srcRender == null || delegate is DefaultBlendLayer
                    }
                }
            }
        }
        return v
    }

    override fun onResetAnimationEnd() {
    }

    override fun getAllowedLayerNames(): Array<String> {
        return arrayOf(
            "DEFAULT_BG_LAYER", "DEFAULT_FG_LAYER"
        )
    }

    /**
     * Returns true at once; the crop itself starts later, inside the coroutine. The loading
     * indicator shown here must be hidden by every exit path of executeMain.
     */
    override fun begin(): Boolean {
        super.begin()
        // The layer count is cached before anything can change the layers.
        cacheLayerCount()
        activity.lifecycleScope.launch {
            // This suspends until the layers report ready, so executeMain never reads a layer that
            // is still loading.
            awaitLayersReady()
            checkCurrentLayerNeedToImage(null, false) {
                UiEvents.showLoad()
                executeMain()
            }
        }
        return true
    }

    /**
     * Sizes are packed Longs: width in the high 32 bits, height in the low 32. Example: an origin
     * of 800x600 against a target of 1000x1000 gives 480000 < 1000000 pixels. A new 800x600
     * ARGB_8888 bitmap is created and the original is drawn into it, stretched by
     * 800/original.width and 600/original.height. When the origin pixel count is not smaller than
     * the target's, the original bitmap is returned unchanged.
     */
    fun downscaleBitmap(original: Bitmap, originSize: Long, targetSize: Long): Bitmap {
        val originWidth = (originSize shr 32).toInt()
        val originHeight = (originSize and 0xFFFFFFFF).toInt()
        val targetWidth = (targetSize shr 32).toInt()
        val targetHeight = (targetSize and 0xFFFFFFFF).toInt()
        val originPixelCount = originWidth * originHeight
        val targetPixelCount = targetWidth * targetHeight

        if (originPixelCount < targetPixelCount) {
            val result = originWidth.toInt()
            val resultHeight = originHeight.toInt()
            val bitmap = Bitmap.createBitmap(result, resultHeight, Bitmap.Config.ARGB_8888)
            val canvas = ImageUtils3.obtainCanvas()
            canvas.setBitmap(bitmap)
            val scaleX = originWidth.toFloat() / original.width // 缩放比例
            val scaleY = originHeight.toFloat() / original.height // 缩放比例
            // The canvas comes from a shared pool, so its state is saved and then restored in
            // finally. This keeps the scale from leaking to the next user, even if drawing throws.
            val count = canvas.save()
            canvas.scale(scaleX, scaleY, 0f, 0f)
            try {
                canvas.drawBitmap(original, 0f, 0f, null)
            } finally {
                canvas.restoreToCount(count)
            }
            return bitmap
        } else {
            return original
        }
    }

    private fun executeMain() {
        // With no selected layer the whole composite is cropped, and the first layer is used as
        // the one whose delegate and matrix get rewritten. If there are no layers at all, the
        // function returns without hiding the loading indicator.
        val isFullType = currentLayer2 == null
        val layer = currentLayer2 ?: renderContent?.layers?.get(0) ?: return
        lastOperation = null
        activity.lifecycleScope.launch {
            // Each early return below hides the loading indicator shown in begin, because nothing
            // will be opened.
            val holder = layer.getDelegateAs(BitmapLayerDelegate::class.java) ?: run { UiEvents.hideLoad(); return@launch } // 拿到源bitmap
            if (holder.srcRender == null) {
                UiEvents.hideLoad()
                return@launch
            }
            // The key identifies the cache entry for the working bitmap. The file handed to the
            // fragment is named from this key's hash code inside the cache directory.
            val cacheKey = holder.createUniqueKey()
            val tempCacheName = holder.cacheDir
            if (tempCacheName == null) {
                UiEvents.hideLoad()
                return@launch
            }

            // Rendering and deforming run on the IO dispatcher. Full-type crops render the
            // composite without a layer filter; single-layer crops go through deformBitmap, which
            // may set lastOperation.
            val bitmap = withContext(Dispatchers.IO) {
                if (currentLayer2 == null) {
                    renderContent?.renderToBitmap(null)
                } else {
                    deformBitmap(holder)
                }
            } ?: run {
                UiEvents.hideLoad()
                return@launch
            }
            cachedBitmap = bitmap
            withContext(Dispatchers.IO) {
                BitmapCache.getCache(tempCacheName).put(cacheKey, bitmap)
            }
            val cacheDir_ = BitmapCache.getCache(tempCacheName).directory
            val outputFile = File(cacheDir_, "cdu_bi_${cacheKey.hashCode()}")
            val imageSource = ImageSource2.ImageSourceFactory.creator.create(outputFile)
            val parcelable = ImageParcelable(
                uri = imageSource.getUri(),
                path = imageSource.getPath()
            )
            // The controller's own hide animation is finished before the fragment takes over the
            // screen.
            onHideAnimationEnd()

            val cropFragment = NewCropFragment()
            val args = Bundle().apply {
                // When the whole canvas is cropped, the fragment is told to offer only reset in
                // its bottom bar.
                if (isFullType) {
                    putBoolean("bottomOnlyReset", true)
                }
                // With no source path, the original size comes from layer data. For full crops,
                // layer 0's stored size is tried first, then the image file of its delegate, then
                // its size again as a fallback. For single-layer crops, the size is set only when
                // exactly one layer exists. If no branch sets origin_width and origin_height, the
                // fragment gets neither key.
                if (holder.srcPath == null) {
                    ((renderContent as? BlendRenderContent)?.layers)?.apply {
                        if (isFullType) {
                            this[0]?.apply {
                                var handle = false
                                getDelegateAs(BitmapLayerDelegate::class.java)?.let { firstDelegate ->
                                    if (hasSize()) {
                                        val size =
                                            ((renderContent as? BlendRenderContent)?.layers?.get(
                                                0
                                            ))?.size
                                        if (size != null) {
                                            putInt("origin_width", size.x)
                                            putInt("origin_height", size.y)
                                            handle = true
                                        }
                                    } else {
                                        val srcPath = firstDelegate.srcPath
                                        if (srcPath != null) {
                                            val size = readImageSize(srcPath)
                                            putInt("origin_width", size.x)
                                            putInt("origin_height", size.y)
                                            handle = true
                                        }
                                    }
                                }
                                // 未处理时，拿size的值
                                if (!handle) {
                                    val size = ((renderContent as? BlendRenderContent)?.layers?.get(
                                        0
                                    ))?.size
                                    if (size != null) {
                                        putInt("origin_width", size.x)
                                        putInt("origin_height", size.y)
                                    }
                                }
                            }
                        } else {
                            if (this.size == 1) {
                                this[0]?.apply {
                                    val size2 = size
                                    if (size2 != null) {
                                        putInt("origin_width", size2.x)
                                        putInt("origin_height", size2.y)
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // A layer backed by a file shows the guide. Its original size comes from the
                    // layer's stored size, or else from the file header with its orientation
                    // applied.
                    putBoolean("showGuide", true)
                    if (layer.hasSize()) {
                        val size = layer.size
                        // A rotated layer's size is reshaped to the aspect ratio of cachedBitmap,
                        // whose width and height are packed into one Long the way scalePoint
                        // expects.
                        if (holder.isRotated) {
                            val ps = scalePoint(
                                size, (cachedBitmap!!.width.toLong() shl 32) or
                                        (cachedBitmap!!.height.toLong() and 0xFFFFFFFF)
                            )
                            size.x = ps.x
                            size.y = ps.y
                        }
                        putInt("origin_width", size.x)
                        putInt("origin_height", size.y)
                    } else {
                        val size = readImageSize(holder.srcPath!!)
                        if (holder.isRotated) {
                            val ps = scalePoint(
                                size, (cachedBitmap!!.width.toLong() shl 32) or
                                        (cachedBitmap!!.height.toLong() and 0xFFFFFFFF)
                            )
                            size.x = ps.x
                            size.y = ps.y
                        } else {
                            val bitmap = holder.srcRender
                            if (bitmap != null) {
                                // Example: file size 4000x3000 and a 1000x1000 srcRender give a
                                // ratio of 1. The ratios differ, so the width of 4000 is kept and
                                // the height becomes 4000/1 = 4000. The origin then matches the
                                // shape of the rendered bitmap.
                                val ratio = bitmap.width.toFloat() / bitmap.height
                                if (ratio == size.x.toFloat() / size.y) {// 比列如果一样,计算后得到的原图speialRc直接就是裁剪框,不用二次处理了
                                    putInt("origin_width", size.x)
                                    putInt("origin_height", size.y)
                                } else {
                                    putInt("origin_width", size.x)
                                    putInt("origin_height", (size.x / ratio).toInt())
                                }
                            } else {
                                putInt("origin_width", size.x)
                                putInt("origin_height", size.y)
                            }
                        }
                    }
                }

                putParcelable("contentUri", parcelable)
                cropFragment.arguments = this
            }
            (activity as BlendActivity).openFragment(cropFragment) { data: CropOperationData? ->
                LogUtils.e("returnData: $data")
                // Touch on the render view is switched back on before any result is processed.
                renderContent?.noTouch = false
                if (data != null && data.isChange) {
                    UiEvents.showLoad()
                    // 处理返回结果
                    activity.lifecycleScope.launch(Dispatchers.IO) {
                        val holder = layer.getDelegateAs(BitmapLayerDelegate::class.java)
                        holder?.apply {
                            val contentMatrix = Matrix(data.contentMatrix)
                            val frameRectF = RectF(data.frameRectF)
                            // 矩阵和 frame放大
                            val scaleX =
                                (if (isFullType) srcRender!!.width.toFloat() else cachedBitmap!!.width.toFloat()) / data.operateSize.width
                            val scaleY =
                                (if (isFullType) srcRender!!.height.toFloat() else cachedBitmap!!.height.toFloat()) / data.operateSize.height
                            // Pre-scaling by 1/s and post-scaling by s moves the content matrix
                            // into full-resolution pixel space without changing what it does. The
                            // frame rectangle is then scaled by s on its own, so a frame left edge
                            // of 100 becomes 400.
                            contentMatrix.preScale(1f / scaleX, 1f / scaleY)
                            contentMatrix.postScale(scaleX, scaleY)
                            val invertMatrix = Matrix()
                            invertMatrix.postScale(scaleX, scaleY)
                            invertMatrix.mapRect(frameRectF)

                            // 获取裁剪后的最终bitmap
                            srcRender?.let { source ->
                                val sourceBitmap = if (currentLayer2 == null) source else cachedBitmap
                                    ?: source
                                val restoreBitmap = scaleToLayer(source, holder)
                                val targetSize = Point(
                                    data.targetSize.width, data.targetSize.height
                                )
                                // In free mode, the requested output is capped at the source size
                                // when its longer side exceeds the source's longer side. Example:
                                // a 5000x3000 target against a 4000x3000 source becomes 4000x3000.
                                // In ratio-locked mode the target is passed on unchanged.
                                if (!data.isCrop) {
                                    if (max(targetSize.x, targetSize.y) >
                                        max(source.width, source.height)
                                    ) {
                                        targetSize.set(source.width, source.height)
                                    }
                                }
                                val targetBitmap = CropProxy.generateResult(
                                    originContent1 = sourceBitmap,
                                    contentMatrix = contentMatrix,
                                    frameRectF = frameRectF,
                                    flipHorizontal = data.isHorizontalFlip,
                                    flipVertical = data.isVerticalFlip,
                                    lockRatio = data.isCrop,
                                    rotate = data.rotate,
                                    limitImageSize = targetSize
                                )
                                // The mirror state is read before the flip flags are cleared
                                // below, because the rotation code later in this callback still
                                // needs it.
                                val isMirror = holder.isFlipVertical || holder.isFlipHorizontal

                                // At most one extra operation is added ahead of the crop: the
                                // deformation from deformBitmap if there was one, otherwise a
                                // rotate operation, otherwise a flip operation. Each fallback is
                                // tried only if the previous step yields null, including when
                                // operations is null.
                                lastOperation?.let { operations?.add(it) }
                                    ?: createRotateOperation()?.let { operations?.add(it) }
                                    ?: createFlipOperation()?.let { operations?.add(it) }

                                // The flip flags are cleared as the cropped bitmap takes the place
                                // of the source.
                                holder.isFlipHorizontal = false
                                holder.isFlipVertical = false

                                // Background or full crop: the new bitmap replaces the source, and
                                // the layer matrix is shifted by the frame's top-left corner so
                                // the kept region stays where it was. ImageFitter then refits the
                                // layer, and every non-background layer gets the same net change,
                                // so overlays keep their place relative to the background.
                                if (currentLayer2 == null || currentLayer2?.isBackgroundLayer == true) {
                                    holder.setSourceBitmap(targetBitmap)
                                    holder.layerMatrix2.preTranslate(frameRectF.left, frameRectF.top)
                                    val matrix = Matrix(holder.layerMatrix2)
                                    // invertMatrix is reused here to hold the inverse of the
                                    // matrix from before the fit.
                                    matrix.invert(invertMatrix)
                                    ImageFitter.fitToPoint(null, holder)
                                    layer.getDelegateAs(ShadowDelegate2::class.java)
                                        ?.setTargetWidth(data.targetSize.width)
                                    layer.getDelegateAs(ShadowDelegate2::class.java)
                                        ?.setTargetHeight(data.targetSize.height)
                                    // The product new matrix × inverse of old matrix is the net
                                    // change made by fitToPoint. Post-concatenating it into each
                                    // other layer's matrix moves them the same way.
                                    matrix.set(holder.layerMatrix2)
                                    matrix.preConcat(invertMatrix)
                                    // 其他图层进行相同偏移
                                    renderContent?.layers?.forEach {
                                        if (it.isBackgroundLayer) {
                                            return@forEach
                                        }
                                        it.layerMatrix.postConcat(matrix)
                                    }
                                } else {
                                    // Rotated foreground layer: the matrix is rebuilt as a uniform
                                    // scale equal to the larger absolute axis scale, since
                                    // sizePoint / (sizePoint / maxScale) = maxScale. It is
                                    // centered on the old layer center and shifted by the frame
                                    // center's offset from the new bitmap's center. Then the crop
                                    // rotation is undone around the content center, the previous
                                    // handle rotation is applied again, and the result is scaled
                                    // by the operate-size factors.
                                    if (holder.isRotated) {
                                        val currentCenterX = frameRectF.centerX()
                                        val currentCenterY = frameRectF.centerY()
                                        val sizePoint = holder.computeSizePoint()
                                        val scaleXV = with(CropProxy) { layerMatrix2.getScaleX1() }
                                        val scaleYV = MatrixUtils.getScaleYMagnitude(layerMatrix2)
                                        val maxScaleX = max(abs(scaleXV), abs(scaleYV))
                                        val maxScaleY = maxScaleX
                                        val sizeX = sizePoint.x / maxScaleX
                                        val sizeY = sizePoint.y / maxScaleY
                                        val rotation = holder.computeRotationHandleAngle()
                                        val imageCenter = holder.layerCenter
                                        val preCenter =
                                            PointF(imageCenter.x, imageCenter.y)
                                        holder.layerMatrix2.setScale(
                                            sizePoint.x / sizeX, sizePoint.y / sizeY
                                        )
                                        // This cancels any translation and half the layer size so
                                        // the content sits at the origin; the next translate moves
                                        // it back to the previous center.
                                        holder.layerMatrix2.postTranslate(
                                            -MatrixUtils.getTranslateX(
                                                holder.layerMatrix2
                                            ) - (sizePoint.x / 2.0f), // 居中
                                            -MatrixUtils.getTranslateY(
                                                holder.layerMatrix2
                                            ) - (sizePoint.y / 2.0f)
                                        )
                                        holder.layerMatrix2.postTranslate(
                                            preCenter.x, preCenter.y
                                        )
                                        val scaleXV2 = MatrixUtils.getScaleX(holder.layerMatrix2)
                                        val rect =
                                            RectF(0f, 0f, targetBitmap.width.toFloat(), targetBitmap.height.toFloat())

                                        holder.layerMatrix2.postTranslate(
                                            (currentCenterX - rect.centerX()) * scaleXV2,
                                            (currentCenterY - rect.centerY()) * scaleXV2,
                                        )
                                        setSourceBitmap(targetBitmap as Bitmap)
                                        holder.layerMatrix2.mapRect(rect) // 映射出裁剪框所框出的内容区域

                                        postRotateAround(
                                            -data.rotate, rect.centerX(), rect.centerY()
                                        ) // 旋转不是围绕控件正中心旋转,用内容区域的中心

                                        // A mirrored layer's stored rotation is 180 degrees off,
                                        // so 180 is subtracted when the original rotation is
                                        // applied again.
                                        holder.layerMatrix2.postRotate(
                                            if (isMirror) rotation - 180 else rotation,
                                            rect.centerX(),
                                            rect.centerY()
                                        )
                                        postScaleAt(
                                            scaleX, scaleY, layerCenter.x, layerCenter.y
                                        )
                                    } else {
                                        // Unrotated foreground layer: the source bounds give the
                                        // crop center's offset in source pixels. The mapped bounds
                                        // give the screen center, and the mean axis scale and
                                        // current rotation are saved before the matrix is reset
                                        // for the new bitmap.
                                        val hfRect = RectF(
                                            0f,
                                            0f,
                                            source.width.toFloat(),
                                            source.height.toFloat()
                                        )
                                        val offsetX = frameRectF.centerX() - hfRect.centerX()
                                        val offsetY = frameRectF.centerY() - hfRect.centerY()
                                        layerMatrix2.mapRect(hfRect)
                                        var scaleX = (with(CropProxy) { layerMatrix2.getScaleX1() } + MatrixUtils.getScaleYMagnitude(
                                            layerMatrix2
                                        )) / 2 // 获取当前缩放
                                        val sR = with(CropProxy) { layerMatrix2.getRotate() } // 获取当前旋转

                                        layerMatrix2.reset()

                                        setSourceBitmap(targetBitmap)
                                        // 應用之前的畫像縮放
                                        preScale2(scaleX, scaleX)

                                        // The crop rotation is negated and adjusted for flips.
                                        // Example with rotate = 30: no flip gives -30, horizontal
                                        // gives -(-30+180) = -150, vertical gives -150+180 = 30,
                                        // and both give -30+180 = 150.
                                        val rotate = if (data.isHorizontalFlip && data.isVerticalFlip) {
                                            -(data.rotate) + 180
                                        } else if (data.isHorizontalFlip) {
                                            -(-(data.rotate) + 180) // 绕中心旋转
                                        } else if (data.isVerticalFlip) {
                                            -(-(data.rotate) + 180) + 180 // 绕中心旋转
                                        } else {
                                            -(data.rotate) // 绕中心旋转
                                        }
                                        postRotateAround(
                                            rotate, layerCenter.x, layerCenter.y
                                        )
                                        // 饮用之前的旋转,包含镜像,注意镜像的点旋转180度即可
                                        postRotateAround(
                                            if (isMirror) sR - 180 else sR, layerCenter.x, layerCenter.y
                                        )
                                        // 移动到hfRect中心位置
                                        postTranslate2(
                                            hfRect.centerX() - layerCenter.x,
                                            hfRect.centerY() - layerCenter.y
                                        )
                                        // 移动到裁剪现在中心位置
                                        postTranslate2(offsetX * scaleX, offsetY * scaleX)
                                    }
                                    // The shadow delegate gets the requested output size, the same
                                    // values that are set in the background branch.
                                    layer.getDelegateAs(ShadowDelegate2::class.java)
                                        ?.setTargetWidth(data.targetSize.width)
                                    layer.getDelegateAs(ShadowDelegate2::class.java)
                                        ?.setTargetHeight(data.targetSize.height)
                                }
                            }
                        }
                        // The delegate is fetched again so the new srcRender is cached under a
                        // fresh key, which is stored as cacheKey. This happens whether or not the
                        // crop block above ran.
                        val holder2 = layer.getDelegateAs(BitmapLayerDelegate::class.java)
                        holder2?.apply {
                            val makeCacheKey = createUniqueKey()
                            BitmapCache.getCache(cacheDir).put(makeCacheKey, srcRender)
                            this.cacheKey = makeCacheKey
                            // The operation stores the fragment's raw values in operate-size
                            // coordinates, not the scaled-up ones, along with the output target
                            // size.
                            val operation = Operation("crop")
                            val matrixValues = FloatArray(9)
                            data.contentMatrix.getValues(matrixValues)
                            operation.isNewCrop = true
                            operation.contentMatrixData = matrixValues
                            operation.frameRectF = data.frameRectF
                            operation.newCropIsHorizontalFlip = data.isHorizontalFlip
                            operation.newCropIsVerticalFlip = data.isVerticalFlip
                            operation.ratioMode = data.isCrop
                            operation.newCropRotate = data.rotate
                            operation.newCropWidth = data.operateSize.width.toFloat()
                            operation.newCropHeight = data.operateSize.height.toFloat()
                            operation.targetWidth = data.targetSize.width
                            operation.targetHeight = data.targetSize.height
                            operations?.add(operation)
                            // endUpdate runs after both the extra operation and the crop operation
                            // are added, so they close the same update.
                            operations?.endUpdate()
                            updateShadowBitmap(srcRender!!) {}
                        }
                        // Undo/redo events, hiding the loading indicator, redrawing, and hiding
                        // the controller all touch the UI, so they are switched to the main
                        // dispatcher.
                        withContext(Dispatchers.Main) {
                            GraftEventBus.pushUndoEvent.post(draftTag)
                            GraftEventBus.cleanRedoEvent.post(true)
                            UiEvents.hideLoad()
                            renderContent?.refreshViewHost()
                            startHide()
                        }
                    }
                } else {
                    // With no change, the confirm is tracked and the controller's panel is shown
                    // again instead of being hidden.
                    trackConfirm()
                    startShow()
                }
            }
        }
    }

    /**
     * originSize packs width in the high 32 bits and height in the low 32. The longer side of the
     * packed size keeps the input's matching dimension, and the other is derived from the aspect
     * ratio. Example: input 3000x4000 with a packed size of 1200x800 gives a ratio of 800/1200, so
     * the output is 3000x2000. If no layer is selected, or it has no delegate or matrix, the input
     * is returned unchanged.
     */
    private fun scalePoint(input: Point, originSize: Long): Point {
        val layer2 = currentLayer2
        val output = Point()
        layer2?.apply {
            val holder = delegate
            holder?.apply {
                if (layerMatrix2 != null) {
                    val originWidth = (originSize shr 32).toInt()
                    val originHeight = (originSize and 0xFFFFFFFF).toInt()

                    if (originWidth > originHeight) {
                        val ratio = originHeight.toFloat() / originWidth.toFloat()
                        output.x = input.x
                        output.y = (input.x * ratio).toInt()
                    } else {
                        val ratio = originWidth.toFloat() / originHeight.toFloat()
                        output.x = (input.y * ratio).toInt()
                        output.y = input.y
                    }
                    return output
                }
            }
        }
        return input
    }

    private fun readImageSize(srcPath: String): Point {
        val imageSource = ImageSource2.ImageSourceFactory.creator.create(srcPath)
        val computeSize = imageSource.size()
        // The file descriptor is closed by use once the orientation is read.
        val orientation = imageSource.openFileDescriptor2().use { ImageUtils2.getOrientation(it) }
        // For orientation values 6 and 8, width and height swap. The sum x+y is read first, then x
        // is set to y, and y becomes the sum minus the new x. Example: 4000x3000 becomes
        // 3000x4000.
        if (orientation == 6 || orientation == 8) {
            // 交换宽高
            computeSize.y = computeSize.x + computeSize.y - run {
                computeSize.x = computeSize.x + computeSize.y - computeSize.x
                computeSize.x
            }
        }
        return computeSize
    }

    /**
     * Produces the working bitmap for a single layer. Under an even scale, the transformer applies
     * the layer's normalized rotation and flips. Under an uneven scale, flips and the relative
     * axis ratio are baked in instead, with no rotation, and a DEFORMATION operation is left in
     * lastOperation.
     */
    private fun deformBitmap(holder: BitmapLayerDelegate): Bitmap? {
        val scaleX = with(CropProxy) { holder.layerMatrix2.getScaleX1() }
        val scaleY = MatrixUtils.getScaleYMagnitude(holder.layerMatrix2)
        // Scales whose magnitudes differ by no more than 1e-6 count as even.
        val isDifferentScale = abs(abs(scaleX) - abs(scaleY)) > 1e-6

        // newSrcRender may return a different bitmap from holder.srcRender. Only such a separate
        // bitmap is recycled later.
        val srcRender = holder.newSrcRender()
        if (srcRender == null || srcRender.isRecycled) return null
        if (!isDifferentScale) {
            // 统一缩放，应用变换矩阵（旋转、翻转）
            val targetBitmap = GraftLayerHelper.instance.transformer.transformBitmap(
                srcRender,
                currentLayer2?.normalizedRotation ?: 0f,
                holder.isFlipHorizontal,
                holder.isFlipVertical
            )
            return targetBitmap ?: srcRender
        } else {
            val absScaleX = abs(scaleX)
            val absScaleY = abs(scaleY)
            var hScale = 1f
            var vScale = 1f
            // Only the axis with the smaller scale is shrunk, so neither side grows. Example:
            // |scaleX| = 2 and |scaleY| = 1 give vScale = 0.5, and a 1000x1000 source becomes
            // 1000x500.
            if (absScaleX > absScaleY) {
                vScale = absScaleY / absScaleX
            } else {
                hScale = absScaleX / absScaleY
            }
            // --- 步骤 2: 创建并应用变换矩阵 ---
            val matrix = Matrix()

            // 1. 应用水平翻转（如果需要）
            if (holder.isFlipHorizontal) {
                // Flips are taken around the bitmap center so the content stays within the
                // bitmap's bounds.
                matrix.postScale(-1f, 1f, srcRender.width / 2f, srcRender.height / 2f)
            }
            // 2. 应用垂直翻转（如果需要）
            if (holder.isFlipVertical) {
                matrix.postScale(1f, -1f, srcRender.width / 2f, srcRender.height / 2f)
            }
            // 3. 应用非等比缩放
            matrix.postScale(hScale, vScale)

            // --- 步骤 3: 安全地创建新 Bitmap ---
            val newBitmap = Bitmap.createBitmap(
                srcRender,
                0,
                0,
                srcRender.width,
                srcRender.height,
                matrix,
                true // 开启抗锯齿
            )

            // The intermediate bitmap is recycled only when it is neither the returned bitmap nor
            // the holder's live source.
            if (srcRender !== newBitmap && srcRender !== holder.srcRender) {
                srcRender.recycle() // 回收旧图
            }
            val operation = Operation("DEFORMATION")
            operation.deformationW = newBitmap.width.toFloat()
            operation.deformationH = newBitmap.height.toFloat()
            operation.horizontalFlip = holder.isFlipHorizontal
            operation.verticalFlip = holder.isFlipVertical
            lastOperation = operation
            return newBitmap
        }
    }

    /**
     * Builds a transform of the layer matrix computed for the inverse rotation, then scales it so
     * the result matches holder.srcRender's size. For rotations other than 0 and 180, source width
     * and height swap roles. Example: a 500x1000 source at 90 degrees against a 2000x1000 target
     * scales by 2000/1000 and 1000/500, both 2. Null or recycled input gives null. No target, or
     * an identity transform, returns the source unchanged.
     */
    private fun scaleToLayer(source: Bitmap?, holder: BitmapLayerDelegate): Bitmap? {
        if (source == null || source.isRecycled) return null
        // 获取目标图像的尺寸
        val h = holder.srcRender
        if (h != null) {
            // 如果源图像和目标图像尺寸不同，需要进行缩放
            val layer = currentLayer2
            var rotation = 0f
            var matrix: Matrix
            if (layer != null) {
                rotation = layer.normalizedRotation
                val layerMatrix =
                    GraftLayerHelper.instance.transformer.computeLayerMatrix(
                        layer,
                        source.width,
                        source.height,
                        -rotation
                    )
                matrix = layerMatrix ?: Matrix()
            } else {
                matrix = Matrix()
            }
            if (rotation == 0f || rotation == 180f) {
                matrix.postScale(
                    h.width / source.width.toFloat(),
                    h.height / source.height.toFloat()
                )
            } else {
                // 旋转90度或270度时，宽高互换
                matrix.postScale(
                    h.width / source.height.toFloat(),
                    h.height / source.width.toFloat()
                )
            }
            // 只有在缩放比例不同时才进行变换
            if (!matrix.isIdentity) {
                val scaledBitmap = Bitmap.createBitmap(
                    source,
                    0, 0,
                    source.width, source.height,
                    matrix,
                    true
                )
                // The source is recycled only when a new bitmap was made and the source is not the
                // holder's own bitmap.
                if (source !== scaledBitmap && source !== holder.srcRender) {
                    source.recycle()
                }
                return scaledBitmap
            }
        }
        return source
    }

    /**
     * Progress is reported as 0 before reset4 and as 1 after it. Only then does the base reset run
     * with the same callback.
     */
    override fun resetWithCallback(callback: ((progress: Int) -> Unit)?) {
        callback?.invoke(0)
        reset4()
        callback?.invoke(1)
        super.resetWithCallback(callback)
    }

    /**
     * Clears every bitmap layer's renderer and the after-draw hook, then lowers needReset so the
     * reset is not repeated.
     */
    override fun reset4() {
        renderContent?.apply {
            layers.forEach { layer ->
                layer.getDelegateAs(BitmapLayerDelegate::class.java)?.setLayerRenderer(null)
            }
            setOnDrawAfter(null)
            this@NewCropController.needReset = false
        }
    }
}
