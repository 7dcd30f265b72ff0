/*
 * Runs a mosaic edit on the current layer and writes the result back into it. When the panel
 * reaches state 1 in dispatchBack, setupMosaicView renders the layer at full opacity into
 * sourceImage. It then builds a MosaicViewController and routes the render host's draw, touch and
 * size callbacks through a PaddingViewProxy. On confirm, hideWithCallback reads the brush preview
 * bitmap on an IO coroutine, then switches to the main thread to push undo, replace the layer's
 * source bitmap, cache the new bitmaps and restore alpha. sourceImage and savedAlpha carry state
 * from setup to confirm, so setup must run first.
 */
package com.ralsato.graft.controller.mosaic

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import analytics.Analytics

import app.drawable.proxy.BitmapDrawProxy
import app.drawable.proxy.DrawProxy

import loading.LoadingUtils

import app.render.alpha.AlphaBitmapDrawable
import app.render.alpha.MatrixDrawable

import app.ui.overlay.PaddingViewProxy

import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.graft.EventBus
import com.ralsato.graft.R
import com.ralsato.graft.blend.LayerOperations
import com.ralsato.graft.blend.MatrixUtils
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.delegate.DefaultBlendLayer
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.GraftCtlMosaicBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import animation2.ImageFitter

import overscrollview.OverScrollView

import kotlin.math.abs

class MosaicController(
    activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    showAnimUpdateListener: ((Int) -> Unit)? = null,
    hideAnimUpdateListener: ((Int) -> Unit)? = null,
) : BlendController<GraftCtlMosaicBinding>(
    activity,
    rootLayout,
    DB,
    renderContentBindView,
    showAnimListener,
    hideAnimListener,
    showAnimUpdateListener,
    hideAnimUpdateListener
) {

    /**
     * Stays null until setupMosaicView runs; while its session is active, show and hide calls are
     * ignored.
     */
    private var viewController: MosaicViewController? = null
    /**
     * Set during setup to whether a non-background layer was enabled or selected.
     */
    private var layerWasEdited = false
    /**
     * Drawable captured at setup; it is read once and cleared on confirm for non-background
     * layers, where its matrix maps the mosaic result back to layer space.
     */
    private var sourceImage: DrawProxy? = null
    /**
     * Layer alpha captured at setup; 255 means no alpha change needs undoing. It keeps its last
     * value between sessions.
     */
    private var savedAlpha: Int = 255

    override val containerId: Int get() = R.id.ll_ctl_layout

    override val stubId: Int get() = R.id.ctl_mosaic

    override val layoutIndex: Int get() = 29

    override val titleRes: Int get() = R.string.graft_btn_ctl_mosaic

    override val layoutRes: Int get() = R.layout.graft_ctl_mosaic

    override val rootId: Int get() = R.id.ctl_mosaic_stub

    override fun prepareHide() {
    }

    /**
     * Returns true when the base class allows it; otherwise true only when there is no usable
     * bitmap to mosaic.
     */
    override fun canHide(): Boolean {
        val canHide = super.canHide()
        if (canHide) return true
        val host = renderContent ?: return false
        val currentRenderLayer = host.currentLayer2
        if (currentRenderLayer == null) {
            // 没有当前图层时：没有图层或背景图不可用则允许退出
            if (host.layers.size <= 0) return true
            // With no current layer, index 0 is checked as the background image.
            val backgroundLayer = host.layers[0]
            if (backgroundLayer.delegate is DefaultBlendLayer || backgroundLayer.isHidden
                || !backgroundLayer.isReady || backgroundLayer.delegate.srcRender == null
            ) return true
            return false
        }

        // A current layer blocks hiding only if it is visible, ready, has a source render and is
        // not a default blend layer.
        return currentRenderLayer.isHidden || !currentRenderLayer.isReady
                || currentRenderLayer.delegate.srcRender == null || currentRenderLayer.delegate is DefaultBlendLayer
    }

    /**
     * Skips the analytics event and the show while drawing is in progress.
     */
    override fun showWithCallback(block: ((Int) -> Unit)?) {
        if (viewController != null && viewController!!.isSessionActive()) return
        Analytics.buriedPoint("SuperImposeUsageCount").addValue("马赛克-返回").send()
        super.showWithCallback(block)
    }

    override fun onDestroyCleanup() {
        super.onDestroyCleanup()
        viewController?.closeEditor()
    }

    override fun hideWithCallback(block: ((Int) -> Unit)?) {
        // 绘制进行中时忽略确认按钮
        if (viewController != null && viewController!!.isSessionActive()) return
        trackConfirm()
        val controller = viewController
        val host = renderContent
        val layer = host?.currentLayer2
        val delegate = layer?.getDelegateAs(BitmapLayerDelegate::class.java)

        // If any part of the edit is missing, confirm acts as a return and calls showWithCallback
        // instead.
        if (host == null || layer == null || delegate == null
            || controller == null || !controller.isProxyActive
        ) {
            showWithCallback(block)
            return
        }
        Analytics.buriedPoint("SuperImposeUsageCount").addValue("马赛克-确认").send()
        // The loading indicator is hidden in invokeOnCompletion, so it clears on normal
        // completion, early return or failure.
        LoadingUtils.showLoad()
        scope.launch(Dispatchers.IO) {
            // Without a preview bitmap, the panel closes and the layer is left unchanged.
            val bitmap = controller.brushPreview?.bitmap ?: run {
                withContext(Dispatchers.Main) {
                    super.hideWithCallback(block)
                }
                return@launch
            }

            // 切回主线程写回图层
            withContext(Dispatchers.Main) {
                // The delegate is fetched again on the main thread; if the cast fails, the
                // write-back is skipped but alpha restore and hide still run.
                layer.getDelegateAs(BitmapLayerDelegate::class.java)?.let { delegate ->
                    val displayName = getLayerDisplayName(host)
                    // The undo entry is posted before the source bitmap is replaced, and redo
                    // history is cleared.
                    EventBus.pushUndoEvent.post(displayName)
                    EventBus.cleanRedoEvent.post(true)

                    // A background layer gets the bitmap directly, with flips cleared, and is
                    // refitted.
                    if (layer.isBackgroundLayer) {
                        delegate.setFlipHorizontal(false)
                        delegate.setFlipVertical(false)
                        delegate.setSourceBitmap(bitmap)
                        ImageFitter.fitToPoint(null, delegate, false)
                    } else {
                        // Taking and nulling the field means a later confirm cannot reuse a stale
                        // source drawable.
                        val srcPic = this@MosaicController.sourceImage
                        this@MosaicController.sourceImage = null

                        if (srcPic is MatrixDrawable) {
                            // 用源图矩阵的逆矩阵把马赛克结果还原到图层原始坐标
                            val matrix = Matrix()
                            srcPic.matrix.invert(matrix)

                            // The mapped bounds give the area the content covers after the inverse
                            // transform. For example, if srcPic scales by 2, the inverse scales by
                            // 0.5, so a 400x200 preview becomes a 200x100 bitmap in createBitmap.
                            val rectSrc = RectF()
                            srcPic.getBounds(rectSrc)
                            val rectDest = RectF()
                            matrix.mapRect(rectDest, rectSrc)

                            val rectInt = Rect()
                            rectDest.round(rectInt)

                            matrix.postTranslate(-rectInt.left.toFloat(), -rectInt.right.toFloat())

                            rectInt.offsetTo(0, 0)
                            val resultBitmap: Bitmap =
                                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)

                            delegate.setSourceBitmap(resultBitmap)
                        } else {
                            delegate.setSourceBitmap(bitmap)
                        }
                    }

                    // The new source is cached under a fresh key in cacheDir, and the delegate
                    // keeps that key.
                    val cacheKey = delegate.createUniqueKey()
                    BitmapCache.forDir(delegate.cacheDir).put(cacheKey, delegate.srcRender)
                    delegate.cacheKey = cacheKey

                    var layerMatrix: Matrix? = null
                    var srcWidth = 0
                    var srcHeight = 0
                    // 计算实际输出宽高（含原始旋转）
                    val animationDrawable = createLayerDrawable(layer)
                    // For a MatrixDrawable, size comes from its base and the matrix is recorded. A
                    // plain drawable has no matrix, and a null drawable leaves the size at 0x0.
                    if (animationDrawable is MatrixDrawable) {
                        val drawable = animationDrawable.base
                        srcWidth = drawable.width
                        srcHeight = drawable.height
                        layerMatrix = animationDrawable.matrix
                    } else if (animationDrawable != null) {
                        srcWidth = animationDrawable.width
                        srcHeight = animationDrawable.height
                    }

                    // The mosaic stroke bitmap is cached separately in mosaicDir and recorded with
                    // the output size, layer alpha and matrix.
                    val addCacheKey = delegate.createAddKey()
                    val addCache = BitmapCache.forDir(delegate.mosaicDir)
                    addCache.put(addCacheKey, controller.mosaicBitmap)
                    delegate.pushMosaic(
                        delegate.mosaicDir,
                        addCacheKey,
                        srcWidth,
                        srcHeight,
                        layer.alpha,
                        layerMatrix
                    )
                    // The pending update is closed before the redraw is requested.
                    delegate.operations?.endUpdate()
                    delegate.notifyInvalidate()
                }
                // Reapplies the alpha captured at setup to the current layer before closing.
                if (savedAlpha != 255) {
                    host.operating.setLayerAlpha(host.currentLayer2, savedAlpha)
                    host.refreshViewHost()
                }
                super.hideWithCallback(block)
            }
        }.invokeOnCompletion {
            LoadingUtils.hideLoad()
        }
    }

    /**
     * A reset also closes the editor.
     */
    override fun reset4() {
        super.reset4()
        viewController?.closeEditor()
    }

    override fun onResetAnimationEnd() {}

    // 打开马赛克编辑

    private fun setupMosaicView() {
        if (renderContent == null) {
            renderContent = renderView.inRenderContent
        }

        // 1. 记录当前图层状态并解除锁定
        layerWasEdited = false
        renderContent?.let { content ->
            val currentLayer = content.currentLayer2
            // Only non-background layers are unlocked.
            if (currentLayer != null && !currentLayer.isBackgroundLayer) {
                val normalizedRotation =
                    content.currentLayer2?.isEnabled == true || content.currentLayer2?.isSelected == true
                layerWasEdited = normalizedRotation
                content.currentLayer2?.setLocked(false)
            }
        }

        // 2. 暂存原始 alpha，临时设为 100% 以获取完整原图（不含透明度）
        renderContent?.currentLayer2?.let { savedAlpha = it.alpha }

        // createLayerDrawable uses layer.alpha, so a layer at 128 would yield an
        // AlphaBitmapDrawable and bake partial transparency into the source; forcing 255 gives the
        // full pixels.
        if (savedAlpha != 255) {
            renderContent?.let { host ->
                host.operating.setLayerAlpha(host.currentLayer2, 255)
                host.refreshViewHost()
            }
        }

        val src = renderContent?.currentLayer2?.let { createLayerDrawable(it) }?.let { drawable ->
            this@MosaicController.sourceImage = drawable
            // A plain bitmap proxy is used as is. Alpha or matrix drawables are drawn into an
            // ARGB_8888 bitmap of the drawable's width and height.
            if (drawable is BitmapDrawProxy && drawable !is AlphaBitmapDrawable) {
                drawable
            } else {
                // 栅格化为位图
                val bitmap = Bitmap.createBitmap(drawable.width, drawable.height, Bitmap.Config.ARGB_8888)
                drawable.draw(Canvas(bitmap))
                DrawProxy.wrap(bitmap)
            }
        }

        // 恢复原始 alpha
        if (savedAlpha != 255) {
            renderContent?.let { host ->
                host.operating.setLayerAlpha(host.currentLayer2, savedAlpha)
                host.refreshViewHost()
            }
        }

        // If binding is null, viewController stays null and confirm falls back to the return path.
        viewController = binding?.let { b ->
            val overlayView = OverScrollView(
                context
            ).also {
                it.setRingAndBase(src)
            }
            MosaicViewController(overlayView, context as AppCompatActivity, b)
        }.also {
            it?.bindControls()
        }

        // 设置编辑器后再挂载交互
        val layer = PaddingViewProxy(0.075f, viewController)
        renderContent?.setOnDrawAfter { canvas, _ -> layer.draw(canvas) }
        renderContent?.setOnTouchUp { event -> layer.onTouchEvent(event) }
        layer.attachView(renderView.view)
        renderContent?.setOnSizeChanged { width, height ->
            layer.computeBounds(
                width, height, Rect(0, 0, width, height)
            )
        }
        // Bounds are computed once now, because the size callback only fires on later changes.
        renderContent?.viewSize?.let { viewSize ->
            layer.computeBounds(viewSize.x, viewSize.y, Rect(0, 0, viewSize.x, viewSize.y))
        }
        renderContent?.refreshViewHost()
    }

    /**
     * needReset is cleared before delegating. At state 1, handleEmptyLayers returning true stops
     * setup; otherwise setup runs inside the checkLayerNeedToImageOnly callback.
     */
    override fun dispatchBack(block: (suspend (Int) -> Unit)?): Boolean {
        needReset = false
        return super.dispatchBack {
            block?.invoke(it)

            // 状态 1 时打开马赛克编辑
            if (it == 1) {
                if (handleEmptyLayers()) return@dispatchBack
                checkLayerNeedToImageOnly {
                    setupMosaicView()
                }
            }
        }
    }

    /**
     * Returns null if the layer has no bitmap delegate or no source render. The result is wrapped
     * in a MatrixDrawable only when a transform remains.
     */
    private fun createLayerDrawable(layer: RenderLayer): DrawProxy? {
        val delegate = layer.getDelegateAs(BitmapLayerDelegate::class.java) ?: return null

        val srcRender = delegate.newSrcRender() ?: return null

        val absScaleX = abs(MatrixUtils.getScaleX(delegate.getLayerMatrix2()))
        val absScaleY = abs(MatrixUtils.getScaleY(delegate.getLayerMatrix2()))
        // Scales are compared by absolute value, so mirroring alone does not count as non-uniform;
        // 2.0 against 1.0 does.
        val hasNonUniformScale = abs(absScaleX - absScaleY) > 1e-6
        val hasTransform = hasNonUniformScale
                || layer.normalizedRotation != 0f
                || delegate.isFlipHorizontal()
                || delegate.isFlipVertical()

        if (!hasTransform) {
            // 无变换时直接使用原图
            return srcRender.wrapDrawable(layer.alpha)
        }

        val mat = Matrix()
        // Background layers use the default fit, while other layers pass 0f for the extra
        // argument.
        if (layer.isBackgroundLayer) {
            LayerOperations.instance.fitLayerMatrix(
                layer,
                srcRender.width,
                srcRender.height,
                matrix = mat
            )
        } else {
            LayerOperations.instance.fitLayerMatrix(
                layer,
                srcRender.width,
                srcRender.height,
                0f,
                matrix = mat
            )
        }
        if (hasNonUniformScale) {
            // 补偿 X/Y 方向缩放不一致
            val calScaleX: Float
            val calScaleY: Float
            // The larger axis keeps 1 and the other gets the ratio. For example, absScaleX 2 and
            // absScaleY 1 give calScaleX 1 and calScaleY 0.5.
            if (absScaleX > absScaleY) {
                calScaleX = 1f
                calScaleY = absScaleY / absScaleX
            } else {
                calScaleX = absScaleX / absScaleY
                calScaleY = 1f
            }

            // A quarter-turn rotation swaps the axes, so the factors are applied swapped.
            if (layer.isRotatedQuarter) {
                mat.postScale(calScaleY, calScaleX)
            } else {
                mat.postScale(calScaleX, calScaleY)
            }
        }

        // An identity matrix needs no wrapper.
        return if (mat.isIdentity) {
            srcRender.wrapDrawable(layer.alpha)
        } else {
            MatrixDrawable(srcRender.wrapDrawable(layer.alpha), mat)
        }
    }

    /**
     * A bitmap at full alpha is wrapped directly; any other alpha uses AlphaBitmapDrawable.
     */
    private fun Bitmap.wrapDrawable(alpha: Int): DrawProxy {
        return if (alpha == 255) {
            DrawProxy.wrap(this)
        } else {
            AlphaBitmapDrawable(this, alpha)
        }
    }

}
