/*
 * Prepares the current layer's bitmap for liquify editing, opens the liquify fragment on a cached
 * copy, and writes the returned bitmap back into the same layer. handleBack saves the drafts and
 * then starts executeMain. executeMain runs deformBitmap on the IO dispatcher to bake flips,
 * rotation and any non-uniform scale into a copy, stores it in BitmapCache, and passes only its
 * file path to the fragment. When a result arrives, fitToSource maps it back to the source size
 * and orientation. The cache key and operation list are then refreshed, and the saved drafts are
 * posted as the undo entry.
 */
package com.ralsato.graft.controller.liquify

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Matrix
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.ralsato.common_ui.databinding.CtlAiCutoutBinding
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.graft.BlendActivity
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.R
import com.ralsato.graft.blend.GraftLayerHelper
import com.ralsato.graft.blend.MatrixHelpers
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.blend.bean.Operation
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.delegate.DefaultBlendLayer
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import com.ralsato.liquify.LiquifyFragment
import com.ralsato.liquify.LiquifyResult
import image.source.ImageSource2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import loading.LoadingUtils
import java.io.File
import kotlin.math.abs
import kotlin.math.absoluteValue

/**
 * 液化控制器。
 *
 * 将当前图层的原图预处理后写入缓存，打开 LiquifyFragment；
 * 返回结果后把液化图写回图层，记录 Operation 并推入撤销栈。
 */
class LiquefyController(
    private val activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    containerWidthListener: ((Int) -> Unit)? = null,
    containerHeightListener: ((Int) -> Unit)? = null,
) : BlendController<CtlAiCutoutBinding>(
    activity, rootLayout, DB, renderContentBindView,
    showAnimListener, hideAnimListener,
    containerWidthListener, containerHeightListener
) {

    /**
     * Drafts serialized in handleBack before any edit, so the undo event posted after a result
     * restores the pre-liquify state.
     */
    var serializedDrafts: String? = null
    /**
     * Written only by deformBitmap, which clears it first and sets it only when the scale is
     * non-uniform. The result handler appends it ahead of the Liquify operation.
     */
    var pendingOperation: Operation? = null

    override val layoutIndex: Int get() = 32

    override val titleRes: Int get() = R.string.graft_btn_ctl_liquify
    override val rootId: Int get() = 0
    override val containerId: Int get() = 0
    override val stubId: Int get() = 0
    override val layoutRes: Int get() = 0
    override fun getAllowedLayerNames(): Array<String> =
        arrayOf("DEFAULT_BG_LAYER", "DEFAULT_FG_LAYER")

    override fun prepareHide() {}

    /**
     * Returns true when there is nothing to liquify: the target layer is hidden, not ready, has no
     * source render or is a DefaultBlendLayer. It returns false if there is no render content at
     * all.
     */
    override fun canHide(): Boolean {
        if (super.canHide()) return true
        val content = renderContent ?: return false
        // With no current layer, the first layer is tested instead, and an empty layer list also
        // counts as hideable.
        if (content.currentLayer2 == null) {
            // 无当前图层时检查第一层
            return content.layers.size <= 0
                    || content.layers[0].delegate is DefaultBlendLayer
                    || content.layers[0].isHidden
                    || !content.layers[0].isReady
                    || content.layers[0].delegate.srcRender == null
        }
        val layer = content.currentLayer2 ?: return false
        return layer.isHidden
                || !layer.isReady
                || layer.delegate.srcRender == null
                || layer.delegate is DefaultBlendLayer
    }

    // ── handleBack：保存草稿 → executeMain ────────────────────────
    override fun handleBack(): Boolean {
        // Records the selection, then moves the content's lastIndex into renderIndex and sets it
        // to -1.
        selectedIndex = renderView.inRenderContent?.currentIndex ?: -1
        trackEnter()
        renderView.inRenderContent?.let { renderIndex = it.lastIndex }
        renderView.inRenderContent?.lastIndex = -1
        cacheLayerCount()
        // The loading indicator shown here is hidden on every early return in executeMain, or
        // after a result is applied.
        LoadingUtils.showLoad()
        activity.lifecycleScope.launch {
            // Serialization runs before checkLayerNeedToImageOnly, so the snapshot predates any
            // conversion or liquify change.
            renderContent?.let { serializedDrafts = it.serializeDrafts() }
            checkLayerNeedToImageOnly { executeMain() }
        }
        return true
    }

    /**
     * The callback sees 0 before reset4 and 1 after it.
     */
    override fun resetWithCallback(task: ((Int) -> Unit)?) {
        task?.invoke(0)
        reset4()
        task?.invoke(1)
    }

    /**
     * Clears the layer renderer on every bitmap-backed layer, removes onDrawAfter and marks that
     * no reset is pending.
     */
    override fun reset4() {
        renderContent?.apply {
            layers.forEach {
                it.getDelegateAs(BitmapLayerDelegate::class.java)?.layerRenderer = null
            }
            onDrawAfter = null
            this@LiquefyController.isNeedReset = false
        }
    }

    override fun onResetAnimationEnd() {}

    // ── executeMain：液化流水线核心 ────────────────────────────────────────
    private fun executeMain() {
        // This layer is captured once, and the result handler later writes back into its delegate.
        val layer = resolveCurrentLayer()!!

        activity.lifecycleScope.launch {
            val srcRender2 = layer.getDelegateAs(BitmapLayerDelegate::class.java) ?: return@launch
            if (srcRender2.srcRender == null) {
                LoadingUtils.hideLoad()
                return@launch
            }

            // 1. 生成唯一缓存 key
            val key = srcRender2.createUniqueKey()

            // 2. 缓存目录
            val dir = srcRender2.cacheDir
            if (dir == null) {
                LoadingUtils.hideLoad()
                return@launch
            }

            // 3. 应用变换后写缓存
            val drawBitmap = withContext(Dispatchers.IO) { deformBitmap(srcRender2) }
            if (drawBitmap == null) {
                LoadingUtils.hideLoad()
                return@launch
            }
            withContext(Dispatchers.IO) { BitmapCache.getInstance(dir).put(key, drawBitmap) }

            // 4. 构造 ImageParcelable
            val file = File(srcRender2.context.cacheDir, dir)
            // The fragment receives only this path, so it has to name the entry stored under key
            // just above. A change to the key or to the naming has to be made in both places.
            val imagePath = File(file, "cdu_bi_${key.hashCode()}")
            val imageSource = ImageSource2.ImageSourceFactory.create(imagePath)
            val imageParcelable = ImageParcelable(
                uri = imageSource.getUri(), path = imageSource.getPath()
            )

            // 5. 打开 LiquifyFragment
            onHideAnimationEnd()
            (activity as BlendActivity).openFragment(
                LiquifyFragment.newInstance(imageParcelable)
            ) { result: LiquifyResult? ->
                renderContent?.noTouch = false
                // A null result means nothing was returned; the layer is left untouched and the
                // controller panel is shown again.
                if (result != null) {
                    LoadingUtils.showLoad()

                    activity.lifecycleScope.launch(Dispatchers.IO) {
                        // 需要重置时先分离当前图层
                        if (isNeedReset) {
                            // When a reset is pending, the current layer is detached before its
                            // source is replaced.
                            renderContent?.apply { operating.detachLayer(currentLayer2!!) }
                        }

                        val srcRender2 = layer.getDelegateAs(BitmapLayerDelegate::class.java)

                        // ① 写回 srcRender（按矩阵对齐到原始坐标系）
                        if (srcRender2 != null) {
                            // The source render becomes the fitted result, or null if the result
                            // bitmap was missing or recycled.
                            srcRender2.srcRender = fitToSource(result.resultBitmapRaw, srcRender2)
                        }

                        // ② 更新缓存 + 写入 Operation("Liquify")
                        resolveCurrentLayer()?.getDelegateAs(BitmapLayerDelegate::class.java)?.let { delegate ->
                            // 更新缓存 key 并刷新缓存
                            val newKey = delegate.createUniqueKey()
                            // A fresh key keeps the edited bitmap apart from the entry cached
                            // under the pre-edit key.
                            BitmapCache.getInstance(delegate.cacheDir).put(newKey, delegate.srcRender)
                            delegate.cacheKey = newKey

                            // 写入 DEFORMATION 提交记录
                            pendingOperation?.let { op ->
                                delegate.operations?.add(op)
                            }

                            // 写入 Liquify Operation（带 mesh 数据）
                            Operation("Liquify").apply {
                                originWidth = result.resultBitmapRaw.width
                                // Stores a copy of the mesh data, so later changes to the result's
                                // array do not alter the recorded operation.
                                liquifyMeshData = result.meshDataRaw.copyOf()
                            }.let { delegate.operations?.add(it) }

                            // endUpdate runs after both the optional DEFORMATION and the Liquify
                            // operations have been added.
                            delegate.operations?.endUpdate()
                            // 用新的 srcRender 刷新阴影图
                            delegate.updateShadowBitmap(delegate.srcRender!!) {}
                        }

                        // ③ 推入撤销栈
                        withContext(Dispatchers.Main) {
                            // Posting and UI refresh happen on the main thread; the undo entry
                            // carries the drafts captured in handleBack.
                            GraftEventBus.getPushUndoEvent().post(serializedDrafts)
                            GraftEventBus.getCleanRedoEvent().post(true)
                            LoadingUtils.hideLoad()
                            renderContent?.refreshViewHost()
                            hideCtlAnim()
                        }
                    }
                } else {
                    showCtlAnim()   // 未返回结果
                }
            }
        }
    }

    /**
     * 对 srcBitmap 应用图层变换（翻转 + 旋转）；缩放不等比时按比例缩放，
     * 并填写 [pendingOperation]（DEFORMATION 记录）。
     * 供 executeMain 构造 ImageParcelable 前的预处理。
     */
    private fun deformBitmap(delegate: BitmapLayerDelegate): Bitmap? {
        // Absolute scale magnitudes are used, so flips expressed as negative scale do not affect
        // the comparison.
        val scaleX = abs(MatrixHelpers.getScaleXMagnitude(delegate.layerMatrix2))
        val scaleY = abs(MatrixHelpers.getScaleYMagnitude(delegate.layerMatrix2))
        // A tolerance of 1e-6 treats tiny float differences as uniform scale.
        val nonUniformScale = (scaleX - scaleY).absoluteValue > 1e-6
        pendingOperation = null

        val srcBitmap = delegate.newSrcRender()
        if (srcBitmap == null || srcBitmap.isRecycled) return null

        // With uniform scale, only rotation and flips are applied, and the source is used as-is if
        // rotateAndFlip returns null. No DEFORMATION record is made.
        if (!nonUniformScale) {
            val rotated = GraftLayerHelper.transformer
                .rotateAndFlip(
                    srcBitmap,
                    resolveCurrentLayer()?.normalizedRotation ?: 0f,
                    delegate.isFlipHorizontal,
                    delegate.isFlipVertical
                )
                ?: srcBitmap
            return rotated
        }

        val rs: Float
        val ss: Float
        // The smaller axis is scaled relative to the larger one. For example, scaleX 2 and scaleY
        // 1 give rs 1 and ss 0.5, halving the height while keeping the source width.
        if (scaleX > scaleY) { rs = 1f; ss = scaleY / scaleX } else { rs = scaleX / scaleY; ss = 1f }

        // Flips pivot on the bitmap centre, then the relative scale and rotation are applied.
        // createBitmap shifts the transformed bounds so the output holds the whole image.
        val matrix = Matrix()
        if (delegate.isFlipHorizontal)
            matrix.postScale(-1f, 1f, srcBitmap.width / 2f, srcBitmap.height / 2f)
        if (delegate.isFlipVertical)
            matrix.postScale(1f, -1f, srcBitmap.width / 2f, srcBitmap.height / 2f)
        matrix.postScale(rs, ss)
        matrix.postRotate(resolveCurrentLayer()?.normalizedRotation ?: 0f)
        val drawBitmap = Bitmap.createBitmap(
            srcBitmap, 0, 0, srcBitmap.width, srcBitmap.height, matrix, true
        )
        // The temporary source copy is recycled only if it is neither the output nor the layer's
        // own srcRender.
        if (srcBitmap != drawBitmap && srcBitmap != delegate.srcRender) srcBitmap.recycle()

        // Records the output size and flips so the deformation can be reapplied from the operation
        // list.
        pendingOperation = Operation("DEFORMATION").apply {
            deformationW = drawBitmap.width.toFloat()
            deformationH = drawBitmap.height.toFloat()
            isHorizontalFlip = delegate.isFlipHorizontal
            isVerticalFlip = delegate.isFlipVertical
        }
        return drawBitmap
    }

    /**
     * 把液化结果图拟合回 srcRender（原始坐标系）。
     * 按当前图层的反向旋转构造矩阵，再缩放到 srcRender 尺寸。
     */
    private fun fitToSource(bitmap: Bitmap?, srcRender2: BitmapLayerDelegate): Bitmap? {
        // A missing or recycled result yields null.
        if (bitmap == null || bitmap.isRecycled) return null
        // With no source render to match, the result is returned unchanged.
        val srcRender = srcRender2.srcRender ?: return bitmap
        val layer = resolveCurrentLayer()
        val rotation = layer?.normalizedRotation ?: 0f
        // The layer matrix is built with the negated rotation to undo the orientation baked in by
        // deformBitmap. With no layer, identity is used.
        val matrix: Matrix = layer?.let {
            GraftLayerHelper.transformer
                .computeLayerMatrix(it, bitmap.width, bitmap.height, -rotation)
        } ?: Matrix()
        // At 0 or 180 degrees the axes line up directly; any other angle swaps them. For example,
        // a 300x400 result from a 90 degree layer with a 400x300 source scales by 400/400 and
        // 300/300.
        if (rotation == 0f || rotation == 180f) {
            matrix.postScale(
                srcRender.width.toFloat() / bitmap.width,
                srcRender.height.toFloat() / bitmap.height
            )
        } else {
            matrix.postScale(
                srcRender.width.toFloat() / bitmap.height,
                srcRender.height.toFloat() / bitmap.width
            )
        }
        // An identity matrix means no resampling is needed, so the input bitmap itself is
        // returned.
        if (matrix.isIdentity) return bitmap
        val fitted = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        // The intermediate result is recycled unless it is the returned bitmap or the delegate's
        // current source.
        if (bitmap != fitted && bitmap != srcRender2.srcRender) bitmap.recycle()
        return fitted
    }
}
