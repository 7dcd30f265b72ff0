/*
 * Drives the crop panel: a horizontal list of aspect ratios feeds a CropOverlay drawn over the
 * cutout layer, and the panel's animations interpolate the layer's zoom, rotation and offset.
 * onRenderLoaded hides the layer, builds the overlay from its on-screen rect and picks a zoom that
 * leaves room for the handles; when the opening animation ends, the overlay is fitted to the
 * current image matrix and shown. On reset with a changed crop, the bitmaps are cut on a
 * background dispatcher and an undo transition is pushed. Back on the main thread, the saved
 * move/scale state is rescaled and re-centred on the crop area. Release clears the overlay and
 * shows the layer again.
 */
package com.ralsato.cutout.controller

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Bitmap.Config.ARGB_8888
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Paint.DITHER_FLAG
import android.graphics.Paint.FILTER_BITMAP_FLAG
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralsato.common_ui.crop.CropAdapter
import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.ImageUtils3
import com.ralsato.common_utils.decoration.SpaceItemPositionDecoration
import com.ralsato.common_utils.layoutmanage.CenterLayoutManager
import com.ralsato.common_utils.operate.CropOverlay
import com.ralsato.cutout.R
import com.ralsato.cutout.databinding.ActivityCutoutBinding
import com.ralsato.cutout.databinding.CtlCropBinding
import com.ralsato.cutout.state.CropState
import com.ralsato.cutout.transitions.TransitionHistory
import com.ralsato.cutout.utils.CutoutImageUtils
import app.render.BaseCutoutLayer
import app.render.maskedBitmap
import app.render.cropBounds
import app.render.highlightRect
import app.render.setController
import app.render.imageMatrix
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The same instance also serves as the aspect-ratio list's item listener, registered in
 * onRenderClear.
 */
class CropController(
    activity: AppCompatActivity,
    DB: ActivityCutoutBinding,
    @StringRes titleRes: Int,
) : CutoutController<CtlCropBinding>(activity, DB, titleRes), OnItemClickListener {
    /**
     * Created in onRenderLoaded, made visible by initCropUtils and nulled in releaseRenderContent;
     * touches and drawing reach it only while it is set.
     */
    var cropUtils: CropOverlay? = null
    private var cropAdapter: CropAdapter? = null
    /**
     * Interpolation endpoints for onAnimationUpdate; onAnimationStart fills them for each
     * animation when a layer is attached.
     */
    private var targetRotation: Float = 0f
    private var startRotation: Float = 0f
    /**
     * Layer that onAnimationUpdate animates; nulling it when a closing animation ends makes any
     * later updates do nothing.
     */
    private var renderContent2: BaseCutoutLayer? = null
    /**
     * Move/scale state captured on attach; it is the target when the panel closes, and onReset
     * rewrites it after a crop.
     */
    private var moveScaleState: MoveScaleController.MoveScaleState? = null
    /**
     * Copy of the image matrix from attach time, so later changes to the layer's matrix do not
     * affect it; onReset maps the crop centre through it.
     */
    private var baseMatrix: Matrix? = null

    override fun attachRenderContent(renderContent: BaseCutoutLayer): Boolean {
        moveScaleState = MoveScaleController.MoveScaleState().captureFrom(renderContent)
        baseMatrix = Matrix(renderContent.imageMatrix)
        return super.attachRenderContent(renderContent)
    }

    /**
     * Zoom endpoints; targetScale stays 1 until onRenderLoaded or onAnimationStart assigns it.
     */
    private var targetScale = 1f
    private var startScale2 = 1f
    private var targetTranslate = PointF(0f, 0f)

    /**
     * Registered as the overlay's change listener, forwarding each change to the layer's
     * pauseController.
     */
    private fun invalidate() {
        renderContent?.pauseController()
    }

    var startTranslate = PointF(0f, 0f)
    override fun getMode(): Int = 18
    override fun getContainerResId(): Int = R.id.ctl_clip
    override fun getContentResId(): Int = R.id.ctl_clip_stub

    /**
     * After opening, the overlay is fitted and shown; after closing, renderContent2 is dropped so
     * stray updates are ignored.
     */
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        if (isPanelShown()) {
            initCropUtils()
        } else {
            renderContent2 = null
        }
    }

    override fun canSave(): Boolean {
        return true
    }

    /**
     * Maps the layer bounds through its bitmap matrix to get the on-screen rect, then shrinks
     * along the axis with less free space by the handle size minus that free space. Example: view
     * width 1080, rect width 1000 (hs = 80), larger vs, handle 100: targetScale = (1000 - 20) /
     * 1000 = 0.98. If free space exceeds the handle size the factor is above 1.
     */
    override fun onRenderLoaded(renderContent: BaseCutoutLayer) {
        renderContent2 = renderContent
        renderContent.visible = false
        val rectF = RectF(0f, 0f, renderContent.boundsWidth, renderContent.boundsHeight)
        renderContent.getBitmapMatrix().mapRect(rectF)

        val cropUtils = CropOverlay(rectF)
        val charOffset = cropUtils.handleWidth.coerceAtLeast(cropUtils.handleHeight)
        val hs = renderContent.viewSize.x - rectF.width()
        val vs = renderContent.viewSize.y - rectF.height()
        startScale2 = renderContent.userScale.x
        targetScale = if (hs < vs) {
            (rectF.width() - (charOffset - hs)) / rectF.width()
        } else {
            (rectF.height() - (charOffset - vs)) / rectF.height()
        }
        // Falls back to 0f when the list adapter does not exist yet.
        cropUtils.aspectRatio = cropAdapter?.getSelectedAspectRatio() ?: 0f
        cropUtils.visible = false
        this.cropUtils = cropUtils
        super.onRenderLoaded(renderContent)
    }

    /**
     * Crops only when the overlay reports a change; with no layer, no overlay or no change it goes
     * straight to super. Otherwise super.onReset runs only after a successful background crop.
     */
    override fun onReset() {
        val render = renderContent ?: return super.onReset()
        val crop = cropUtils ?: return super.onReset()
        if (!crop.isCropChanged()) {
            return super.onReset()
        }
        render.showLoading(false)
        launchInLifecycle(Dispatchers.Default) {
            val lastDefaultScale = PointF()
            val center = PointF()
            var centerX = 0f
            var centerY = 0f
            val p = FloatArray(2)
            var cropped = false
            try {
                val editedBitmap = render.editedBitmap
                var croppedEditedBitmap: Bitmap = editedBitmap
                val laminaCrop: RectF?
                val newEditedBitmap: Bitmap
                //遮罩层
                val maskedBitmap = render.maskedBitmap
                var newMaskedBitmap: Bitmap? = maskedBitmap
                val resultBitmap = render.resultBitmap
                var croppedResultBitmap: Bitmap?

                var overlayRect: RectF? = render.cropBounds
                // Starts as the full bounds and is mapped in place by the overlay; the result is
                // used below as the crop area in bounds coordinates. Its centre mapped through
                // baseMatrix is the view point the result is re-centred on, and stays 0,0 when
                // baseMatrix is null.
                var cropOverlayRect: RectF? = RectF(0f, 0f, render.boundsWidth, render.boundsHeight)
                crop.mapRectInPlace(cropOverlayRect!!)
                p[0] = cropOverlayRect.centerX()
                p[1] = cropOverlayRect.centerY()
                baseMatrix?.let {
                    it.mapPoints(p)
                    centerX = p[0]
                    centerY = p[1]
                }
                if (overlayRect != null) {
                    laminaCrop = RectF(overlayRect)
                    // With no overlap the preview rect becomes empty and the bitmap is set without
                    // explicit bounds.
                    val hasCropped = laminaCrop.intersect(cropOverlayRect!!)
                    if (!hasCropped) {
                        laminaCrop.setEmpty()
                        cropOverlayRect = null
                    } else {
                        val oldBounds = Rect()
                        render.bounds.round(oldBounds)
                        // Maps the intersection into editedBitmap's pixel bounds, copies that
                        // pixel region into a bitmap of the same size, and makes laminaCrop
                        // relative to the crop area's top-left.
                        val tempMatrix = CutoutImageUtils.createFitMatrix(overlayRect, oldBounds)
                        val mapLaminaCrop = RectF(laminaCrop)
                        tempMatrix.mapRect(mapLaminaCrop)
                        val laminaTempBitmap = Bitmap.createBitmap(
                            mapLaminaCrop.width().toInt(),
                            mapLaminaCrop.height().toInt(),
                            ARGB_8888
                        )
                        val canvas = ImageUtils3.obtainCanvas().apply {
                            setBitmap(laminaTempBitmap)
                        }
                        val paint = Paint(DITHER_FLAG or FILTER_BITMAP_FLAG)
                        // oldBounds is reused as the source region in editedBitmap and then
                        // becomes the bounds passed with the new bitmap.
                        mapLaminaCrop.round(oldBounds)
                        mapLaminaCrop.offsetTo(0f, 0f)
                        canvas.drawBitmap(editedBitmap, oldBounds, mapLaminaCrop, paint)
                        laminaCrop.offset(-cropOverlayRect!!.left, -cropOverlayRect!!.top)
                        cropOverlayRect = RectF(oldBounds)
                        newEditedBitmap = laminaTempBitmap
                        croppedEditedBitmap = newEditedBitmap
                    }
                    // The result bitmap is cut by the overlay as a whole, regardless of the
                    // intersection.
                    croppedResultBitmap = crop.cropBitmapsFull(resultBitmap)[0]
                    overlayRect = laminaCrop
                } else {
                    // Without a crop bounds rect, edited and result bitmaps are cut in one call
                    // and come back in that order.
                    val bitmaps = crop.cropBitmapsFull(editedBitmap, resultBitmap)
                    croppedEditedBitmap = bitmaps[0]
                    croppedResultBitmap = bitmaps[1]
                }
                if (maskedBitmap != null) {
                    newMaskedBitmap = crop.cropBitmapsFull(maskedBitmap)[0]
                }
                val bitmapState =
                    CropState(render)
                val transition = bitmapState.createTransition()
                // Read before setBitmapWithBounds; the main-thread block divides by the new
                // fitScale.
                lastDefaultScale.set(render.fitScale)
                center.set(render.centerOffset)
                // 使用当前显示的 bounds 作为新的基础位置
                if (cropOverlayRect != null) {
                    render.highlightRect?.let { imageBounds ->
                        cropOverlayRect.offset(imageBounds.left, imageBounds.top)
                    }
                }
                // The setters and the undo push run only if nothing above threw; otherwise cropped
                // stays false.
                render.setBitmapWithBounds(croppedEditedBitmap, cropOverlayRect)
                render.setMask(croppedResultBitmap, false)
                render.setPreviewBitmap(newMaskedBitmap)
                render.setPreviewRect(overlayRect)
                TransitionHistory.getOrCreateStack(render.stackKey).pushUndo(transition)
                cropped = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Runs even if the crop threw, so loading is always hidden. The panel submits only
            // when the crop completed.
            withContext(Dispatchers.Main) {
                render.hideLoading(TransitionHistory.getOrCreateStack(render.stackKey).transitionInfo)
                if (!cropped) return@withContext
                moveScaleState?.let {
                    // Old fit over new fit keeps the on-screen size. Example: scale 1, old fit
                    // 0.5, new fit 1 gives 0.5.
                    it.scale.x = it.scale.x * lastDefaultScale.x / render.fitScale.x
                    it.scale.y = it.scale.y * lastDefaultScale.y / render.fitScale.y
                    // Rotates and scales about the bounds centre, then picks the translation that
                    // moves that centre onto the saved crop centre, less the layer's centre
                    // offset.
                    val matrix = Matrix().apply {
                        val cx = (render.boundsWidth / 2)
                        val cy = (render.boundsHeight / 2)
                        postRotate(it.rotate, cx, cy)
                        postScale(
                            it.scale.x * render.fitScale.x,
                            it.scale.y * render.fitScale.y,
                            cx,
                            cy
                        )
                    }
                    p[0] = (render.boundsWidth / 2f)
                    p[1] = (render.boundsHeight / 2f)
                    matrix.mapPoints(p)
                    it.translate.x = centerX - p[0] - render.centerOffset.x
                    it.translate.y = centerY - p[1] - render.centerOffset.y
                }
                // Reached only after a successful crop and after moveScaleState is updated.
                super.onReset()
            }
        }
    }

    /**
     * Builds the aspect-ratio list, returning early without a layer or binding; storing the
     * adapter lets onRenderLoaded and onItemClick read ratios.
     */
    override fun onRenderClear() {
        if (renderContent == null) return
        val binding = binding ?: return
        binding.setController(this)
        with(binding.cropList) {
            layoutManager = CenterLayoutManager(context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(
                SpaceItemPositionDecoration(
                    1003,
                    DensityUtils.dpToPx(context, 5f)
                )
            )
            clearAnimation()
            CropAdapter().apply {
                setOnItemClickListener(this@CropController)
                cropAdapter = this
            }.also {
                adapter = it
            }
            clearAnimation()
            // Zero change duration makes selection updates on the list appear at once.
            itemAnimator?.changeDuration = 0
        }
    }

    /**
     * Every event goes to the overlay if present; false is returned either way.
     */
    override fun onTouch(motionEvent: MotionEvent): Boolean {
        cropUtils?.onTouchEvent(motionEvent)
        return false
    }

    /**
     * Starts from the layer's current zoom, rotation and offset. When the panel is shown, rotation
     * and offset go to zero and zoom to the value from onRenderLoaded; otherwise targets come from
     * moveScaleState, or with none, zoom 1 and unchanged offset and rotation.
     */
    override fun onAnimationStart(animation: Animator) {
        renderContent?.let {
            startScale2 = it.userScale.x
            startRotation = it.rotation
            startTranslate.set(it.userOffset)
            if (!isPanelShown()) {
                moveScaleState?.let { mss ->
                    targetScale = mss.scale.x
                    targetTranslate.set(mss.translate)
                    targetRotation = mss.rotate
                } ?: run {
                    targetScale = 1f
                    targetTranslate.set(startTranslate)
                    targetRotation = startRotation
                }
            } else {
                targetRotation = 0f
                targetTranslate.set(0f, 0f)
            }
        }
        super.onAnimationStart(animation)
    }

    /**
     * Linear interpolation by animatedFraction, skipping values already at their target. Example:
     * start 1, target 0.98, fraction 0.5 gives zoom 0.99. PointF inequality compares coordinates.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        super.onAnimationUpdate(animation)
        renderContent2?.let {
            if (startScale2 != targetScale) {
                it.setZoom(startScale2 + (targetScale - startScale2) * animation.animatedFraction)
            }
            if (startRotation != targetRotation) {
                it.setRotation(
                    (startRotation + (targetRotation - startRotation) * animation.animatedFraction))
            }
            if (startTranslate != targetTranslate) {
                it.setUserOffset(
                    startTranslate.x + (targetTranslate.x - startTranslate.x) * animation.animatedFraction,
                    startTranslate.y + (targetTranslate.y - startTranslate.y) * animation.animatedFraction
                )
            }
        }
    }

    /**
     * Shows the layer again and drops the overlay and base matrix before super runs.
     */
    override fun releaseRenderContent(completed: Boolean) {
        renderContent?.visible = true
        cropUtils = null
        baseMatrix = null
        invalidate()
        super.releaseRenderContent(completed)
    }

    /**
     * Updates the selection and the overlay's ratio, then calls pauseController as the overlay
     * listener does; does nothing without an adapter.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        cropAdapter?.let {
            it.setSelectedPosition(position)
            cropUtils?.aspectRatio = it.getAspectRatioAt(position)
            renderContent?.pauseController()
        }
    }

    fun onViewClicked(view: View) {
    }

    /**
     * Resets the overlay bounds to the layer bounds under the current imageMatrix, which by the
     * end of the opening animation includes the animated zoom. It then reapplies the stored ratio,
     * hooks changes to invalidate and shows the overlay, returning early without a layer or
     * overlay.
     */
    fun initCropUtils() {
        val renderContent = renderContent ?: return
        val cropUtils = cropUtils ?: return
        cropUtils.edgeInsetX = -40f
        cropUtils.edgeInsetY = -40f
        cropUtils.getBounds().set(0f, 0f, renderContent.boundsWidth, renderContent.boundsHeight)
        renderContent.imageMatrix.mapRect(cropUtils.getBounds())
        cropUtils.applyAspectRatio(cropUtils.aspectRatio, false)
        cropUtils.setOnChangeListener(::invalidate)
        cropUtils.visible = true
    }

    /**
     * Drawing exceptions are printed and swallowed so they do not propagate out of drawOverlay.
     */
    override fun drawOverlay(canvas: Canvas, paint: Paint) {
        try {
            super.drawOverlay(canvas, paint)
            cropUtils?.draw(canvas)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
