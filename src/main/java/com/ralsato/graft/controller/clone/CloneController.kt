/*
 * Drives the clone tool over the current bitmap layer: `apply` builds a preview of the layer and
 * routes the render host's draw, touch and size hooks through a padded `CloneViewController`.
 * Confirming (`hideWithCallback`) runs on the IO dispatcher. It takes the clone bitmap, caches it,
 * makes it the layer's source, records a clone history entry, then posts undo and redo-clear
 * events on the main thread. `resetWithCallback` removes the hooks and restores the layer lock
 * that `apply` lifted. `prepareHide` must run first because it creates the view controller and
 * wires the undo and redo buttons.
 */
package com.ralsato.graft.controller.clone

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.ralsato.clone.CloneViewController
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.R
import com.ralsato.graft.blend.GraftLayer
import com.ralsato.graft.blend.GraftLayerHelper
import com.ralsato.graft.blend.MatrixUtils
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.delegate.DefaultBlendLayer
import com.ralsato.graft.controller.base.BaseBlendController
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.GraftCtlCloneBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import app.render.alpha.AlphaBitmapDrawable
import app.render.alpha.MatrixDrawable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import loading.LoadingUtils
import app.ui.overlay.PaddingViewProxy
import app.drawable.proxy.BitmapDrawProxy
import app.drawable.proxy.DrawProxy
import java.io.File
import kotlin.math.absoluteValue

/**
 * 克隆工具控制器：在当前图层上叠加克隆预览，确认后把克隆结果写回图层并记录历史。
 */
class CloneController(
    activity: AppCompatActivity,
    rootLayout : View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    showAnimListener : (anim: ValueAnimator) -> Unit,
    hideAnimListener : (anim: ValueAnimator) -> Unit,
    onShowCallback: ((Int) -> Unit)? = null,
    onHideCallback: ((Int) -> Unit)? = null,
) : BlendController<GraftCtlCloneBinding>(
    activity,
    rootLayout,
    DB,
    renderContentBindView,
    showAnimListener,
    hideAnimListener,
    onShowCallback,
    onHideCallback,
) {

    override val containerId: Int get() = R.id.ll_ctl_layout
    override val rootId: Int get() = R.id.ctl_clone_stub
    override val stubId: Int get() = R.id.ctl_clone
    override val layoutIndex: Int get() = 33
    override val layoutRes: Int get() = R.layout.graft_ctl_clone
    override val titleRes: Int get() = R.string.graft_btn_ctl_clone

    /**
     * Only these two layer names are accepted by this tool.
     */
    override fun getAllowedLayerNames(): Array<String> =
        arrayOf(
            "DEFAULT_BG_LAYER",
            "DEFAULT_FG_LAYER",
        )

    /**
     * Extends the base height by the top offset of `scaleTargetView`, adding 0 while the binding
     * or that view is absent.
     */
    override val availableHeight: Float get() =
        super.availableHeight + (binding?.scaleTargetView?.top ?: 0)


    /**
     * Stays null until `prepareHide` creates it, so every earlier `?.` call on it does nothing.
     */
    private var viewController: CloneViewController? = null

    /**
     * 克隆前当前图层是否处于启用或选中状态；重置结束后据此重新锁定图层。
     */
    private var reloadPending = false

    /**
     * 确认写回：
     * - 从 viewController 取克隆结果位图
     * - 存入 BitmapCache 并替换图层的源位图
     * - 记录克隆操作历史，切回主线程上报撤销事件
     */
    override fun hideWithCallback(callback: ((Int) -> Unit)?) {
        if (viewController?.isGestureActive == true) return // 手势结束前不响应确认
        trackConfirm()

        val view = viewController
        val delegate = renderContent
        val layer = delegate?.currentLayer2
        val target = layer?.getDelegateAs(BitmapLayerDelegate::class.java)
        // When the layer, delegate or bitmap target is missing, or nothing has been drawn, this
        // goes through `showWithCallback` instead of hiding, and that path deletes the clone cache
        // file.
        if (delegate == null || layer == null || target == null || view == null || !view.hasDrawing()) {
            showWithCallback(callback)
            return
        }

        LoadingUtils.showLoad()
        val scope = scope
        scope.launch(Dispatchers.IO) {
            val proxy: DrawProxy? = view.cloneResult

            // The result bitmap is read from a `BitmapDrawProxy`, or from the base of a
            // `MatrixDrawable` when that base is a bitmap proxy; any other proxy type yields null.
            val image = when (proxy) {
                is BitmapDrawProxy -> proxy.bitmap
                is MatrixDrawable -> (proxy.base as? BitmapDrawProxy)?.bitmap
                else -> null
            }
            LogUtils.e("test_",image)
            // With no bitmap, the cache file is discarded and the controller hides without
            // touching the layer or history.
            if (image == null) {
                view.cacheFile?.delete()
                withContext(Dispatchers.Main) {
                    super.hideWithCallback(callback)
                }
                return@launch
            }

            // The display name is read before any `resetLayer` call, so the undo event names the
            // layer as it was before this step.
            val thisOperatingName = getLayerDisplayName(delegate)
            if (isNeedReset) {
                // 重置-切换新的图片
                delegate.getOperating().resetLayer(layer)
            }
            // The cache key is assigned before `srcRender`, so the layer's key and source both
            // refer to the bitmap just stored in its cache directory.
            val cacheKey = target.createUniqueKey()
            val bc = BitmapCache.of(target.cacheDir)
            bc.put(
                cacheKey, image,
            )

            target.cacheKey = cacheKey
            target.srcRender = image
            // 克隆操作添加到历史记录
            val nn = view.cacheFile?.name
            val ops = view.operations
            val bounds = view.viewBounds
            val width: Int
            val height: Int
            val matrix: Matrix?
            when(bounds){
                is MatrixDrawable->{
                    width = bounds.base.width
                    height = bounds.base.height
                    matrix = bounds.matrix
                }
                is DrawProxy->{
                    width = bounds.width
                    height = bounds.height
                    matrix = null
                }
                else->{
                    width = 0
                    height = 0
                    matrix = null
                }
            }
            // A history entry is written only when both the cache file name and the recorded
            // operations exist.
            if (nn != null && ops != null) {
                target.putClone(nn, ops, width, height, layer.alpha, matrix)
            }

            target.operations?.endUpdate()

            // The layer is stopped only on the non-reset path.
            if (!isNeedReset) {
                textUtils?.stopLayer(layer)
            }

            // 刷新背景图缓存
            target.srcRender?.let {
                target.updateShadowBitmap(
                    it
                ) {
                }
            }

            // 切回主线程：上报撤销事件并关闭控制器
            withContext(Dispatchers.Main) {
                GraftEventBus.pushUndoEvent.post(thisOperatingName)
                GraftEventBus.cleanRedoEvent.post(true)
                super.hideWithCallback(callback)
            }
        }.invokeOnCompletion {
            LoadingUtils.hideLoad()
        }
    }

    override fun onResetAnimationEnd() {
    }

    /**
     * When the base refuses, hiding is still allowed if there is no usable bitmap. With no current
     * layer, the layer at index 0 is checked instead. An empty layer list returns true, as does a
     * hidden, unready, source-less or default blend layer.
     */
    override fun canHide(): Boolean {
        val superHide = super.canHide()
        if (superHide) return true
        val delegate = renderContent ?: return superHide
        val currentLayer = delegate.currentLayer2
        if (currentLayer == null) {
            val backgroundLayer = delegate.getLayers().getOrNull(0)
            return backgroundLayer == null
                    || backgroundLayer.delegate is DefaultBlendLayer
                    || backgroundLayer.isHidden
                    || !backgroundLayer.isReady
                    || backgroundLayer.delegate.srcRender == null // 非空表示有效 render
        }
        return currentLayer.isHidden
                || !currentLayer.isReady
                || currentLayer.delegate.srcRender == null
                || currentLayer.delegate is DefaultBlendLayer
    }

    /**
     * 按当前图层的缩放、旋转与翻转构建克隆预览；图层没有位图时返回 null。
     */
    fun buildPreviewResult(layer: GraftLayer): DrawProxy? {
        val delegate: BitmapLayerDelegate? = layer.getDelegateAs(BitmapLayerDelegate::class.java)
        val srcBitmap = delegate?.newSrcRender() ?: return null
        val scaleX = MatrixUtils.getScaleX(delegate.getLayerMatrix2()).absoluteValue
        val scaleY = MatrixUtils.getScaleY(delegate.getLayerMatrix2()).absoluteValue

        // A scale gap above 1e-6 counts as non-uniform. For example, scaleX 2 and scaleY 1 gives
        // scaleXX 0.5 and scaleYY 1.
        val isScale = (scaleX - scaleY).absoluteValue > 1e-6
        LogUtils.e("test_",layer.isBackgroundLayer,isScale, delegate.isFlipHorizontal(), delegate.isFlipVertical())
        // Fast path: uniform scale, no rotation and no flip need no matrix, only the alpha
        // wrapper.
        if(!isScale&&layer.normalizedRotation == 0f &&
            !delegate.isFlipHorizontal() &&
            !delegate.isFlipVertical()){
            return wrapBitmap(srcBitmap, layer.alpha)
        }

        val matrix = Matrix()

        // Background layers use `fitToBounds` with its default argument, while other layers pass
        // 0f there.
        if (layer.isBackgroundLayer) {
            GraftLayerHelper.instance.fitToBounds(layer, srcBitmap.width, srcBitmap.height, matrix = matrix)
        } else {
            GraftLayerHelper.instance.fitToBounds(layer, srcBitmap.width, srcBitmap.height, 0f, matrix = matrix)
        }
        if (isScale){
            val scaleXX = if (scaleX > scaleY) scaleY / scaleX else{
                1f
            }
            val scaleYY = if (scaleX > scaleY)  1f else{
                scaleX / scaleY
            }
            // With the 2 and 1 example, a quarter-rotated layer gets `postScale(0.5, 1)` and any
            // other layer gets `postScale(1, 0.5)`.
            if (layer.isRotatedQuarter){
                matrix.postScale(scaleXX, scaleYY)
            }else{
                matrix.postScale(scaleYY, scaleXX)
            }
        }
         // If fitting and scaling left the matrix unchanged, the `MatrixDrawable` wrapper is
         // skipped.
         if (matrix.isIdentity){
             return wrapBitmap(srcBitmap, layer.alpha)
        }
        return MatrixDrawable(wrapBitmap(srcBitmap, layer.alpha), matrix)
    }

    fun wrapBitmap(bm : Bitmap,alpha: Int) : DrawProxy {
        // Alpha 255 is fully opaque, so a plain proxy is enough; any other value draws through
        // `AlphaBitmapDrawable`.
        if (alpha == 255) {
            return DrawProxy.of(bm)
        }
        return AlphaBitmapDrawable(bm,alpha)
    }


    override fun prepareHide() {
        val binding = binding
        if (binding != null) {
            // Each call builds a new controller and replaces the previous one in `viewController`.
            val controller = CloneViewController(context as AppCompatActivity, binding.cloneLayout)
            // The previous and next buttons are enabled only while the controller reports that an
            // undo or redo is available.
            controller.setUndoRedoListeners(
                undoChange = { binding.sivBtnPrevious.isEnabled = it },
                redoChange = { binding.sivBtnNext.isEnabled = it },
            )
            controller.attachTouchListener(binding.ivCompare)
            viewController = controller

            binding.sivBtnPrevious.setOnClickListener { controller.undo() }
            binding.sivBtnNext.setOnClickListener { controller.redo() }
        }
    }


    override fun resetWithCallback(callback: ((Int) -> Unit)?) {
        // Hooks are torn down only for result 1, after the caller's callback has run.
        super.resetWithCallback {
            callback?.invoke(it)
            if (it == 1) {
                renderContent?.run {
                    onDrawAfter = null
                    onTouchUp = null
                    onSizeChanged = null
                }
                viewController?.detachView(renderView.getView())
                // Restores the lock that `apply` lifted from a non-background layer that was
                // enabled or selected.
                if (reloadPending) {
                    renderContent?.currentLayer2?.isLocked = true
                }
                renderContent?.refreshViewHost()
            }
        }
    }

    /**
     * Each call clears `reloadPending` first, so a background layer or a missing layer never
     * triggers a relock later.
     */
    fun apply(){
        reloadPending = false
        val currentLayer2 = renderContent?.currentLayer2
        if (currentLayer2 != null && !currentLayer2.isBackgroundLayer){
            reloadPending =
                renderContent?.currentLayer2?.isEnabled == true || renderContent?.currentLayer2?.isSelected == true
            // Non-background layers are unlocked for the duration of the clone.
            renderContent?.currentLayer2?.isLocked = false
        }
        // The preview is built before the hooks are installed and may be null when the layer has
        // no bitmap.
        val buildPreviewResult = renderContent?.currentLayer2?.let { buildPreviewResult(it) }

        // 预览相对视图留 7.5% 的内边距
        val previewView = PaddingViewProxy(0.075f,viewController)
        renderContent?.onDrawAfter = { canvas, p ->
            previewView.draw(canvas)
        }
        renderContent?.onTouchUp = { event ->
            previewView.onTouchEvent(event)
        }
        viewController?.setCloneBounds(buildPreviewResult)
        // Each layer's clone cache lives in a folder named by its clone key under the app cache
        // directory; with no key, no cache directory is set.
        val currentLayerKey = renderContent?.currentLayer2?.getDelegateAs(BitmapLayerDelegate::class.java)?.createCloneKey()
        previewView.attachView(renderView.getView())
        renderContent?.onSizeChanged = { w, h ->
            previewView.computeBounds(w, h, Rect(0, 0, w, h))
        }
        // Bounds are computed now from the current `viewSize` as well as in the size hook; if
        // `viewSize` is null, only the hook can set them.
        renderContent?.viewSize?.let {
            previewView.computeBounds(it.x, it.y, Rect(0, 0, it.x, it.y))
        }
        viewController?.startClone()
        if (currentLayerKey != null) {
            val spilt = File(Utils.getApp().cacheDir,currentLayerKey)
            viewController?.setCacheDir(spilt)
        }
        renderContent?.refreshViewHost()
    }

    override fun showWithCallback(callback: ((Int) -> Unit)?) {
        // Ignored while a gesture is in progress; otherwise the pending clone cache file is
        // discarded before showing.
        if (viewController?.isGestureActive == true) return
        viewController?.cacheFile?.delete()
        super.showWithCallback(callback)
    }

    override fun dispatchBack(callback: (suspend (Int) -> Unit)?): Boolean {
        // Clearing `isNeedReset` here means a confirm after going back skips `resetLayer` and
        // stops the layer instead.
        isNeedReset = false
        return super.dispatchBack {
            callback?.invoke(it)
            // On result 1, `apply` starts a clone session once `checkLayerNeedToImageOnly` invokes
            // its block.
            if (it == 1) {
                checkLayerNeedToImageOnly {
                    apply()
                }
            }
        }
    }
}
