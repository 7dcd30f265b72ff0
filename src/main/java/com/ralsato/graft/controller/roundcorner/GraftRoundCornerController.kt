/*
 * Lets the user round the corners of bitmap layers. A seekbar and four corner buttons adjust a
 * per-layer RoundCornerDraw renderer, which previews the rounded shape live and later bakes it
 * into the layer bitmap as an alpha mask. The controller attaches a RoundCornerDraw to the current
 * layer's BitmapLayerDelegate when content renders or after a back action, the seekbar listener
 * writes corner radii into it, and drawExtras paints the preview on every redraw. On hide, a
 * background coroutine runs processLayer over the layers and caches the new mask and bitmap, then
 * the main thread pushes an undo entry and closes the loading dialog.
 */
package com.ralsato.graft.controller.roundcorner

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.withClip
import androidx.core.graphics.withSave
import app.events.UiEvents
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_utils.CanvasPool
import com.ralsato.common_utils.CommonHelpers
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.R
import com.ralsato.graft.blend.GraftLayer
import com.ralsato.graft.blend.MatrixUtils
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.delegate.DefaultBlendLayer
import com.ralsato.graft.blend.delegate.LayerDelegate
import com.ralsato.graft.blend.delegate.BaseRenderLayerDelegate
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.GraftCtlRoundCornerBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.min

class GraftRoundCornerController(
    activity: AppCompatActivity,
    rootLayout: View,
    binding: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    onShow: ((Int) -> Unit)? = null,
    onHide: ((Int) -> Unit)? = null
) : BlendController<GraftCtlRoundCornerBinding>(activity, rootLayout, binding, renderContentBindView, showAnimListener, hideAnimListener, onShow, onHide) {

    override val containerId: Int get() = R.id.ll_ctl_layout
    override val stubId: Int get() = R.id.ctl_round_corner

    override val layoutIndex: Int get() = 31

    override val titleRes: Int get() = R.string.graft_btn_ctl_round_corner

    override val layoutRes: Int get() = R.layout.graft_ctl_round_corner

    override val rootId: Int get() = R.id.ctl_round_corner_stub

    /**
     * Runs refreshControls only through the checkLayerNeedToImageOnly block, so a renderer is
     * attached and the controls are synced only when that check invokes it. The method reports
     * true in every case.
     */
    override fun onRenderContent(renderContent: RenderContent, layer: GraftLayer?): Boolean {
        checkLayerNeedToImageOnly {
            refreshControls(renderContent, this)
        }
        return true
    }

    /**
     * Despite its name, this wires the UI: it hands the controller to the binding and installs the
     * radius seekbar listener that drives the current layer's RoundCornerDraw.
     */
    override fun prepareHide() {
        binding?.let {
            it.setController(this)
        }


        binding?.let { currentBinding ->
            currentBinding.isbGraftRadius.setOnSeekBarChangeListener(object :
                IndicatorSeekBar.SeekBarListener {
                override fun onProgressChanged(
                    seekBar: IndicatorSeekBar,
                    progress: Float,
                    fromUserTouch: Boolean
                ) {
                    // Programmatic setProgress calls, such as those from refreshControls or
                    // onViewClick, arrive here too; ignoring them keeps syncing the bar from
                    // writing radii back into the renderer.
                    if (!fromUserTouch) return
                    // Tracking makes drawExtras paint the tinted overlay that marks the area cut
                    // away by the corners.
                    getRoundCornerDraw()?.setTracking(true)

                    // Corner selection is read from the buttons, not from the renderer's own
                    // selected flags. Each per-corner setter switches the renderer to non-uniform
                    // mode, so after a drag the path is always built from the four separate
                    // values.
                    if (currentBinding.sivLeftTop.isSelected) getRoundCornerDraw()?.setLeftTopRadius(progress)
                    if (currentBinding.sivLeftBottom.isSelected) getRoundCornerDraw()?.setLeftBottomRadius(
                        progress
                    )
                    if (currentBinding.sivRightTop.isSelected) getRoundCornerDraw()?.setRightTopRadius(progress)
                    if (currentBinding.sivRightBottom.isSelected) getRoundCornerDraw()?.setRightBottomRadius(
                        progress
                    )

                    // The radii only change the path; a redraw is needed for drawExtras to show
                    // the new shape.
                    renderContent?.refreshViewHost()
                }

                override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                    super.onStartTrackingTouch(seekBar)
                    // While dragging, the content is made non-touchable and read-only so layer
                    // gestures cannot move the layer under the preview. onStopTrackingTouch undoes
                    // both flags.
                    renderContent?.let { renderContent ->
                        renderContent.noTouch = true
                        renderContent.readOnly = true
                        renderContent.refreshViewHost()
                    }

                }

                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                    super.onStopTrackingTouch(seekBar)
                    // Clearing tracking before the refresh removes the overlay in the same redraw
                    // that restores touch.
                    getRoundCornerDraw()?.setTracking(false)

                    renderContent?.let { renderContent ->
                        renderContent.noTouch = false
                        renderContent.readOnly = false
                        renderContent.refreshViewHost()
                    }
                }

            })
        }
    }

    override fun hideWithCallback(callback: ((Int) -> Unit)?) {
        // The loading dialog stays up until the coroutine's main-thread block hides it, after all
        // layers are processed.
        UiEvents.showLoadDialogNoMask.post(true)

        // Bitmap mask extraction and caching run on the Default dispatcher; only event posting,
        // refresh and super.hideWithCallback return to Main. If renderContent is null the
        // coroutine ends early, and neither the dialog hide nor super.hideWithCallback runs.
        scope.launch(Dispatchers.Default) {
            val content = renderContent ?: return@launch
            var hasChanges = false
            // The draft tag is captured before the work starts, so the undo entry uses the tag
            // current when hiding began.
            val currentDraftTag = draftTag

            // With isNeedReset, only the current layer is baked and fitLayer is requested.
            // Otherwise every layer whose type is not excluded is baked without fitting.
            if (isNeedReset) {
                content.getCurrentLayer2()?.let { layer ->
                    layer.getDelegateAs(BitmapLayerDelegate::class.java)?.let { delegate ->
                        hasChanges = processLayer(content, delegate, layer, true)
                    }
                }
            } else {
                // hasChanges becomes true if any layer was baked; a layer that returns false
                // cannot clear it.
                for (layer in content.getLayers()) {
                    if (content.containsExcludedTitle(layer.layerType)) continue
                    layer.getDelegateAs(BitmapLayerDelegate::class.java)?.let { delegate ->
                        if (processLayer(content, delegate, layer, false)) {
                            hasChanges = true
                        }
                    }
                }
            }

            withContext(Dispatchers.Main) {
                // Undo is pushed and redo cleared only when at least one layer actually changed,
                // so closing with all corners at zero adds no undo entry.
                if (hasChanges) {
                    GraftEventBus.getPushUndoEvent().post(currentDraftTag)
                    GraftEventBus.getCleanRedoEvent().post(true)
                }
                content.refreshViewHost()
                UiEvents.hideLoadDialog.post(true)
                super.hideWithCallback(callback)
            }
        }

    }

    // 将单个图层的圆角效果提交到图层位图
    private suspend fun processLayer(
        content: RenderContent,
        delegate: BitmapLayerDelegate,
        layer: GraftLayer,
        shouldFit: Boolean
    ): Boolean {
        // A layer with no renderer is skipped entirely, with no textUtils call.
        val draw = delegate.getLayerRenderer() ?: return false

        // isZeroRadius reads the scaled radii array, which updatePath fills only on the per-corner
        // branch; uniform-mode values are not written there.
        if (draw !is RoundCornerDraw || draw.isZeroRadius()) {
            textUtils?.removeLayer(layer)
            draw.release()
            return false
        }

        // The fit is requested only on the isNeedReset path, before the mask is drawn from the
        // layer state.
        if (shouldFit) {
            content.getOperating().fitLayer(layer)
        }

        val originalBitmap = delegate.getSrcRender()
        // extractAlpha builds a new alpha-only bitmap the size of the source. drawMask then erases
        // it and refills only the rounded path, so the source's own transparency is replaced by
        // the corner shape.
        val maskBitmap = originalBitmap?.extractAlpha()
        if (maskBitmap != null) {
            draw.drawMask(maskBitmap)
            delegate.applyMaskAndUpdate(maskBitmap)
        }
        // Any mask left on the delegate is recycled and dropped before the new mask is cached. The
        // same clean-up runs again after the cache writes.
        delegate.maskBitmap?.recycle()
        delegate.maskBitmap = null

        // 更新缓存和状态
        val maskCacheKey = delegate.createMaskKey()
        // The new mask is stored under a fresh key and pushed on the delegate's mask stack, then
        // the rendered bitmap is cached under a new unique key that becomes the layer's cacheKey.
        BitmapCache.of(delegate.getMaskCacheDir())
            .put(maskCacheKey, maskBitmap)
        delegate.pushMask(delegate.getMaskCacheDir(), maskCacheKey, false)

        val newCacheKey = delegate.createUniqueKey()
        BitmapCache.of(delegate.cacheDir)
            .put(newCacheKey, delegate.getSrcRender())
        delegate.cacheKey = newCacheKey

        delegate.maskBitmap?.recycle()
        delegate.maskBitmap = null
        delegate.operations?.endUpdate()
        // The shadow is regenerated from the new rendered bitmap only while the controller's
        // shadow flag is on, and the callback marks the shadow delegate for redraw.
        if (isShowShadow()) {
            delegate.getSrcRender()?.let { srcRender ->
                delegate.updateShadowBitmap(srcRender) {
                    delegate.shadowDelegate.markNeedsRedraw()
                }
            }
        }

        textUtils?.stopLayer(layer)
        draw.release()

        return true
    }

    /**
     * Turns the shadow flag off, then for every bitmap layer releases and detaches its renderer
     * and removes the matrix listener that RoundCornerDraw installed, before the base reset runs.
     */
    override fun resetWithCallback(callback: ((Int) -> Unit)?) {
        setShowShadow(false)
        renderContent?.let {
            for (layer in it.getLayers()) {
                layer.getDelegateAs(BitmapLayerDelegate::class.java)?.let { delegate ->
                    delegate.getLayerRenderer()?.release()
                    delegate.setLayerRenderer(null)
                    delegate.setMatrixChangeListener(null)
                    renderContent?.refreshViewHost()
                }
            }
        }
        super.resetWithCallback(callback)
    }

    override fun dispatchBack(callback: (suspend (Int) -> Unit)?): Boolean {
        // The transform animation is turned off before the base back handling runs.
        useTransformAnim = false
        super.dispatchBack { action ->
            if (action == 1) {
                saveDraft()
                val layer = resolveCurrentLayer()
                if (layer != null && layer.delegate is DefaultBlendLayer) {
                    startShow()
                } else {
                    checkLayerNeedToImageOnly {
                        val bitmapLayerDelegate =
                            renderContent?.getCurrentLayer2()?.getDelegateAs(BitmapLayerDelegate::class.java)
                        bitmapLayerDelegate?.let {
                            // The layer's stored shadow visibility is copied into the controller
                            // so processLayer later regenerates the shadow only if it was shown.
                            if (it.isShadowEnabled) {
                                // 读取图层当前的阴影显示状态
                                it.shadowDelegate?.getShadow()?.let { shadow ->
                                    setShowShadow(shadow.ifShowShadow)
                                }
                            }

                            // A new renderer replaces any existing one, so earlier radii are
                            // dropped; the buttons below are reset to match its defaults of all
                            // four corners selected and zero radius.
                            val draw = RoundCornerDraw(it)
                            setRoundCornerDraw(draw)
                            it.setLayerRenderer(draw)
                        }

                        binding?.let {
                            it.sivLock.setSelected(false)
                            it.sivLeftTop.setSelected(true)
                            it.sivLeftBottom.setSelected(true)
                            it.sivRightTop.setSelected(true)
                            it.sivRightBottom.setSelected(true)
                            it.isbGraftRadius.setProgress(0f)
                        }
                    }

                }
            }
        }
        return true
    }

    override fun onResetAnimationEnd() {
    }

    /**
     * Only layers with these two names are allowed for this controller.
     */
    override fun getAllowedLayerNames(): Array<String>? {
        return arrayOf(
            "DEFAULT_BG_LAYER",
            "DEFAULT_FG_LAYER"
        )
    }

    /**
     * Fallback renderer set by setRoundCornerDraw, returned when the current layer carries no
     * RoundCornerDraw.
     */
    private var cornerDraw: RoundCornerDraw? = null

    /**
     * Prefers the renderer attached to the current layer, so edits go to the layer now shown even
     * if cornerDraw still points at a layer handled earlier.
     */
    fun getRoundCornerDraw(): RoundCornerDraw? {
        renderContent?.getCurrentLayer2()?.getDelegateAs(BitmapLayerDelegate::class.java)?.let {
            if (it.getLayerRenderer() is RoundCornerDraw) return it.getLayerRenderer() as RoundCornerDraw
        }

        return cornerDraw
    }

    /**
     * Set from the layer's shadow state in dispatchBack and cleared on reset; processLayer reads
     * it to decide whether to rebuild the shadow bitmap.
     */
    private var isShowShadow = false

    fun isShowShadow() = isShowShadow

    /**
     * Handles the lock and the four corner buttons. The lock enables or disables the corner
     * buttons, and a corner click toggles that corner and syncs its selection into the renderer.
     * Any other view has its selection toggled and nothing more.
     */
    fun onViewClick(view: View) {
        val binding = binding ?: return

        if (view == binding.sivLock) {
            // Unlocking disables the four corner buttons but leaves their selected state
            // unchanged, so the seekbar still writes to those corners.
            if (binding.sivLock.isSelected) {
                // 已选中时取消选中，并禁用四个圆角选择按钮
                binding.sivLock.isSelected = false
                binding.sivLeftTop.isEnabled = false
                binding.sivLeftBottom.isEnabled = false
                binding.sivRightTop.isEnabled = false
                binding.sivRightBottom.isEnabled = false
                return
            }
            // 未选中时选中，启用并选中四个圆角选择按钮
            binding.sivLock.isSelected = true
            binding.sivLeftTop.isEnabled = true
            binding.sivLeftBottom.isEnabled = true
            binding.sivRightTop.isEnabled = true
            binding.sivRightBottom.isEnabled = true

            setViewsSelected(true,
                binding.sivLeftTop,
                binding.sivLeftBottom,
                binding.sivRightTop,
                binding.sivRightBottom
            )
            return
        }

        // 切换单个圆角按钮的选中状态
        view.isSelected = !view.isSelected
        if (view == binding.sivLeftTop) {
            getRoundCornerDraw()?.setLeftTopSelected(view.isSelected)
        } else if (view == binding.sivLeftBottom) {
            getRoundCornerDraw()?.setLeftBottomSelected(view.isSelected)
        } else if (view == binding.sivRightTop) {
            getRoundCornerDraw()?.setRightTopSelected(view.isSelected)
        } else if (view == binding.sivRightBottom) {
            getRoundCornerDraw()?.setRightBottomSelected(view.isSelected)
        } else {
            return
        }

        // When exactly one corner stays selected, the bar jumps to that corner's stored
        // percentage. For example, if only the left-top corner is selected and its radius is 40,
        // the bar shows 40.
        if (countSelected(
                binding.sivLeftTop,
                binding.sivLeftBottom,
                binding.sivRightTop,
                binding.sivRightBottom
            ) == 1
        ) {
            getRoundCornerDraw()?.let {
                binding.isbGraftRadius.setProgress(
                    if (binding.sivLeftTop.isSelected) it.getLeftTopRadius()
                    else if (binding.sivLeftBottom.isSelected) it.getLeftBottomRadius()
                    else if (binding.sivRightTop.isSelected) it.getRightTopRadius()
                    else if (binding.sivRightBottom.isSelected) it.getRightBottomRadius()
                    else return
                )
            }
        }
    }


    fun setRoundCornerDraw(roundCornerDraw: RoundCornerDraw?) {
        this.cornerDraw = roundCornerDraw
    }

    fun setShowShadow(boolean: Boolean) {
        isShowShadow = boolean
    }

    /**
     * Counts the given views whose isSelected is true.
     */
    private fun countSelected(vararg views: View): Int =
        views.count { it.isSelected }

    // 快速批量设置选中状态
    fun setViewsSelected(selected: Boolean, vararg views: View) {
        views.forEach { it.isSelected = selected }
    }

    /**
     * Layer renderer that keeps four corner radii as percentages and a Path in the layer's local
     * coordinates. It previews the clipped layer in drawExtras and writes the shape into a mask
     * bitmap in drawMask.
     */
    inner class RoundCornerDraw(delegate: BitmapLayerDelegate) : BaseRenderLayerDelegate.LayerRenderer() {
        
        private var tracking = false                               // 控制条拖动时显示遮罩

        /**
         * Set only by setUniformRadius and setAllRadius; refreshControls shows this value on the
         * seekbar, so per-corner edits do not change it.
         */
        private var allRadius = 0f

        private var leftTopRadius = 0f
        private var rightTopRadius = 0f
        private var rightBottomRadius = 0f
        private var leftBottomRadius = 0f
        /**
         * Pixel radii used only by the uniform branch of updatePath; setUniformRadius derives both
         * from the same percentage.
         */
        private var radiusX = 0f
        private var radiusY = 0f

        private var path: Path? = null         // 圆角区域路径（本地坐标）

        private val srcInXfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)    // 只保留圆角区域内的图像
        private val clearXfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)     // 圆角裁剪
        private val drawPaint = Paint()                             // 复用画笔

        // 四个角的独立选中状态
        private var leftTopSelected = true
        private var leftBottomSelected = true
        private var rightTopSelected = true
        private var rightBottomSelected = true

        // 区分统一模式还是分别模式
        private var uniform = true

        // 图层本地边界及翻转状态
        private val rect = RectF(delegate.getLocalBounds())
        /**
         * Half of the shorter side is the pixel radius of a 100% corner, so at 100 the rounding
         * spans the short side fully.
         */
        private var minSize = min(rect.width(), rect.height())

        private var rotated = delegate.isRotated()
        /**
         * Flip state is read once here; onMatrixChanged does not update it.
         */
        private var flipH = delegate.isFlipHorizontal()
        private var flipV = delegate.isFlipVertical()

        init {
            // Registering here means a layer resize rebuilds the path. resetWithCallback clears
            // this listener when the renderer is detached.
            delegate.setMatrixChangeListener { onMatrixChanged(delegate, it) }
            updatePath()
        }

        private fun onMatrixChanged(delegate: BitmapLayerDelegate, layer: LayerDelegate<*,*>) {
            // Only a width or height change triggers a rebuild; a pure move or rotation leaves the
            // path in local coordinates untouched.
            if (delegate.getLocalBounds().width() != rect.width() || delegate.getLocalBounds().height() != rect.height()) {
                rect.set(delegate.getLocalBounds())
                minSize = min(rect.width(), rect.height())
                updatePath()
            }
        }

        /**
         * Sets all four corners to one percentage and switches to uniform mode. For example,
         * progress 50 with minSize 200 gives 50 / 100 * 200 / 2 = 50 px for both radiusX and
         * radiusY.
         */
        fun setUniformRadius(progress: Float) {
            allRadius = progress
            leftTopRadius = progress
            rightTopRadius = progress
            leftBottomRadius = progress
            rightBottomRadius = progress

            radiusY = progress / 100 * minSize / 2
            radiusX = radiusY

            uniform = true
            updatePath()
        }

        /**
         * Built once on first access and reused; the per-corner branch of updatePath overwrites
         * all eight entries each time, so only values written there persist.
         */
        val radii: FloatArray by lazy {
            floatArrayOf(
                leftTopRadius, leftTopRadius,
                rightTopRadius, rightBottomRadius,
                rightBottomRadius, leftTopRadius,
                leftBottomRadius, leftBottomRadius
            )
        }

        // 根据统一或分别模式重建圆角路径
        fun updatePath() {
            // The path is created lazily and reset on each call, so repeated updates reuse one
            // Path object.
            if (path == null) path = Path()

            path?.let { p ->
                p.reset()
                if (uniform) {
                    // 统一圆角
                    p.addRoundRect(rect, radiusX, radiusY, Path.Direction.CW)
                } else {
                    // 分别设置圆角
                    radii.let {
                        // Entries go in x/y pairs for top-left, top-right, bottom-right and
                        // bottom-left, the order Path.addRoundRect expects for a radii array.
                        it[0] = leftTopRadius; it[1] = leftTopRadius
                        it[2] = rightTopRadius; it[3] = rightTopRadius
                        it[4] = rightBottomRadius; it[5] = rightBottomRadius
                        it[6] = leftBottomRadius; it[7] = leftBottomRadius
                        for (i in it.indices) {
                            // Converts each percentage to pixels. For example, a left-top of 40
                            // with minSize 300 becomes 40 / 100 * 300 / 2 = 60 px on both axes.
                            it[i] = (it[i] / 100) * minSize / 2
                        }

                        p.addRoundRect(rect, it, Path.Direction.CW)
                    }
                }
            }
        }

        fun setLeftBottomSelected(boolean: Boolean) {
            leftBottomSelected = boolean
        }

        fun setRightBottomSelected(boolean: Boolean) {
            rightBottomSelected = boolean
        }

        fun setLeftTopSelected(boolean: Boolean) {
            leftTopSelected = boolean
        }

        /**
         * Each per-corner setter, like this one, leaves uniform mode and rebuilds the path at
         * once; the Value setters below store a radius without either step.
         */
        fun setLeftBottomRadius(radius: Float) {
            uniform = false
            leftBottomRadius = radius
            updatePath()
        }

        fun setRightTopSelected(boolean: Boolean) {
            rightTopSelected = boolean
        }

        // 提供不触发更新的setter方法
        fun setLeftTopRadiusValue(radius: Float) {
            leftTopRadius = radius
        }

        fun setRightTopRadiusValue(radius: Float) {
            rightTopRadius = radius
        }

        fun setRightBottomRadiusValue(radius: Float) {
            rightBottomRadius = radius
        }

        fun setLeftBottomRadiusValue(radius: Float) {
            leftBottomRadius = radius
        }

        /**
         * Changes only the mode flag; the path keeps its old shape until updatePath runs.
         */
        fun setUniform(boolean: Boolean) {
            uniform = boolean
        }

        fun setLeftTopRadius(radius: Float) {
            uniform = false
            leftTopRadius = radius
            updatePath()
        }

        fun setRightTopRadius(radius: Float) {
            uniform = false
            rightTopRadius = radius
            updatePath()
        }

        fun setRightBottomRadius(radius: Float) {
            uniform = false
            rightBottomRadius = radius
            updatePath()
        }

        fun isLeftBottomSelected() = leftBottomSelected
        fun getSrcInXfermode() = srcInXfermode
        fun isRightBottomSelected() = rightBottomSelected
        fun isLeftTopSelected() = leftTopSelected
        fun isRightTopSelected() = rightTopSelected
        fun setPath(p: Path?) { path = p }
        fun getClearXfermode() = clearXfermode

        fun setAllRadius(r: Float) { allRadius = r }

        fun getLeftBottomRadius() = leftBottomRadius
        fun getLeftTopRadius() = leftTopRadius
        fun getRadiusX() = radiusX
        fun getPath(): Path? = path
        fun setTracking(b: Boolean) { tracking = b }
        fun getRadiusY() = radiusY
        fun setRadiusX(value: Float) { radiusX = value }
        fun isUniform() = uniform                     // 外部查询是否统一圆角

        fun getRightBottomRadius() = rightBottomRadius
        fun getRightTopRadius() = rightTopRadius
        fun getAllRadius() = allRadius

        /**
         * Releasing does nothing here, so the calls in processLayer and resetWithCallback only end
         * the renderer's use; the matrix listener stays until cleared elsewhere.
         */
        override fun release() {
        }
        fun noOpAction() { }
        fun isTracking() = tracking                   // 是否拖动控制条

        fun setRadiusY(value: Float) {
            radiusY = value
        }

        //----------  预览绘制  ----------
        override fun drawExtras(
            delegate: LayerDelegate<*,*>,
            canvas: Canvas,
            paint: Paint?
        ): Boolean {
            // Only bitmap layers that have a rendered source are drawn; false is returned for any
            // other layer.
            if (delegate !is BitmapLayerDelegate) return false

            val srcRender = delegate.getSrcRender() ?: return false
            val rotation = delegate.computeRotationHandleAngle()
            
            // Both clips limit the preview to the layer's outline and its inset path before
            // anything is drawn.
            canvas.withClip(delegate.getLayerPath()) {
                canvas.withClip(delegate.createInsetPath(0f)) {
                    
                    // During a drag, a tinted rect covers the layer and the path is then cleared
                    // out of it with CLEAR inside its own save layer, so only the parts cut off by
                    // the corners stay tinted.
                    if (tracking) {
                        canvas.withSave {
                            // 拖动控制条时绘制半透明辅助矩形，标出圆角之外的区域
                            canvas.translate(MatrixUtils.getTranslateX(delegate.getLayerMatrix2()), MatrixUtils.getTranslateY(delegate.getLayerMatrix2()))
                            canvas.rotate(rotation)
                            if (flipH) canvas.translate(-rect.width(), 0f)
                            if (flipV) canvas.translate(0f, -rect.height())
                            // The color and xfermode of the shared paint are saved and restored so
                            // the later drawing is not affected.
                            val flag = canvas.saveLayer(rect, drawPaint)
                            val c = drawPaint.color
                            drawPaint.color = Color.parseColor("#905A3ED8")
                            canvas.drawRect(rect, drawPaint)
                            drawPaint.xfermode = clearXfermode
                            path?.also { canvas.drawPath(it, drawPaint) }
                            drawPaint.color = c
                            drawPaint.xfermode = null
                            canvas.restoreToCount(flag)
                        }
                    }

                    // A full-canvas layer isolates the shape and the SRC_IN bitmap, so the
                    // compositing affects only this layer's pixels and not what is already on the
                    // canvas.
                    val flag = canvas.saveLayer(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), drawPaint)
                    canvas.withSave {
                        canvas.translate(MatrixUtils.getTranslateX(delegate.getLayerMatrix2()), MatrixUtils.getTranslateY(delegate.getLayerMatrix2()))
                        canvas.rotate(rotation)
                        if (flipH) canvas.translate(-rect.width(), 0f)
                        if (flipV) canvas.translate(0f, -rect.height())
                        // The path is drawn first as the destination; its pixels define where the
                        // SRC_IN bitmap may appear.
                        path?.let { canvas.drawPath(it, drawPaint) }
                    }

                    canvas.withSave {
                        // The bitmap is drawn through the full layer matrix, not through the
                        // translate-and-rotate steps used for the path.
                        canvas.concat(delegate.getLayerMatrix2())
                        drawPaint.xfermode = srcInXfermode
                        // SRC_IN keeps bitmap pixels only where the path was drawn, scaled by the
                        // layer's alpha. Alpha is reset to 255 afterwards because the paint is
                        // reused.
                        drawPaint.alpha = delegate.getAlpha()
                        // 绘制图层位图，只保留圆角路径内的部分
                        CommonHelpers.drawBitmapAtOrigin(srcRender, canvas, drawPaint)
                        // 叠加图层颜色
                        drawPaint.alpha = 255
                        drawPaint.xfermode = null
                        val width = srcRender.width.toFloat()
                        val height = srcRender.height.toFloat()

                        val c = drawPaint.color
                        // The layer's paint color is drawn over the whole bitmap bounds with
                        // normal blending, then the paint's previous color is restored.
                        drawPaint.color = delegate.getPaintColor()
                        canvas.drawRect(0f, 0f, width, height, drawPaint)
                        drawPaint.color = c
                    }

                    // Restoring the saved layer composites the clipped result onto the canvas.
                    canvas.restoreToCount(flag)
                }
            }

            return true
        }

        fun isZeroRadius(): Boolean {
            return radii.all { it == 0f }
        }

        // ----------  渲染侧：生成圆角蒙版  ----------
        fun drawMask(rowMask: Bitmap) {
            // A recycled or immutable bitmap is left as is and nothing is drawn, yet processLayer
            // still applies and caches that mask.
            if (rowMask.isRecycled || !rowMask.isMutable) return
            // Erasing to 0 makes every pixel transparent, so only the rounded area drawn below
            // keeps alpha.
            rowMask.eraseColor(0)
            val mc = CanvasPool.obtainCanvas()
            mc.setBitmap(rowMask)
            mc.withSave {
                // Maps local rect units to mask pixels. For example, a 400 px wide mask over a 200
                // unit wide rect scales x by 2.
                scale(rowMask.width / rect.width(), rowMask.height / rect.height())
                // Each flip mirrors about the rect's far edge so the path lines up with the
                // flipped bitmap pixels.
                if (flipH) {
                    translate(rect.width(), 0f)
                    scale(-1f, 1f)
                }

                if (flipV) {
                    translate(0f, rect.height())
                    scale(1f, -1f)
                }
                path?.let {
                    // A default Paint is opaque and filled, so the inside of the path is written
                    // at full alpha.
                    drawPath(it, Paint())
                }
            }
        }
    }

    companion object {
        /**
         * 初始化或刷新圆角控制器的UI控件状态
         * @param renderContent 渲染内容，包含当前图层信息
         * @param controller 圆角控制器实例，用于访问其内部状态和方法
         */
        fun refreshControls(renderContent: RenderContent, controller: GraftRoundCornerController) {
            val layer = renderContent.getCurrentLayer2()

            // 1. 参数有效性检查
            if (layer == null) {
                return
            }

            val delegate = layer.getDelegateAs(BitmapLayerDelegate::class.java) ?: return

            // 2. 初始化圆角绘制器 - 如果不存在则创建新的
            if (delegate.getLayerRenderer() == null) {
                // The new renderer is stored both on the controller and on the layer, so
                // getRoundCornerDraw finds it either way.
                val roundCornerDraw = controller.RoundCornerDraw(delegate)
                controller.setRoundCornerDraw(roundCornerDraw)
                delegate.setLayerRenderer(roundCornerDraw)
            }

            // 3. 获取当前的圆角绘制器实例
            val roundCornerDraw = delegate.getLayerRenderer() as? RoundCornerDraw ?: return

            // 4. 更新UI控件以反映当前圆角状态
            controller.binding?.let { viewBinding ->
                // 设置半径控制条的进度值
                viewBinding.isbGraftRadius.setProgress(roundCornerDraw.getAllRadius())

                // 根据选中状态设置四个角按钮
                viewBinding.sivLeftTop.setSelected(roundCornerDraw.isLeftTopSelected())
                // Button selection is restored from the renderer's selected flags. The seekbar
                // listener and onViewClick go by the buttons' own state instead.
                viewBinding.sivLeftBottom.setSelected(roundCornerDraw.isLeftBottomSelected())
                viewBinding.sivRightTop.setSelected(roundCornerDraw.isRightTopSelected())
                viewBinding.sivRightBottom.setSelected(roundCornerDraw.isRightBottomSelected())
            }
        }
    }

}
