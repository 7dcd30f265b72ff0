/*
 * Hands the current image layer to a batch watermark editor and writes the edited image back into
 * that layer. handleBack records layer indices, shows a loading indicator and serializes the
 * drafts into contentName, then runs executeMain once checkLayerNeedToImageOnly completes.
 * executeMain bakes any uneven scale, rotation or flip into a bitmap with applyDeformation, caches
 * it, and opens the editor on the cached file. On success, the result is scaled back to the
 * original pixel size by fitBitmapToOriginal and stored as the layer's srcRender. The deformation
 * Operation that applyDeformation stores in a field is then appended before the watermark
 * Operation, and undo events are posted with contentName.
 */
package com.ralsato.graft.controller.watermark

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Matrix
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.ralsato.common_ui.databinding.CtlAiCutoutBinding
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.R
import com.ralsato.graft.blend.GraftLayerHelper
import com.ralsato.graft.blend.MatrixUtils
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.bean.Operation
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.delegate.DefaultBlendLayer
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import com.ralsato.photoedit.watermark.WatermarkGraftOPera
import app.events.UiEvents
import image.source.ImageSource2
import imagesource.decodeBitmap
import app.config4.ComponentNavigator
import java.io.File
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WatermarkController(
    private val activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    onShowCallback: ((Int) -> Unit)? = null,
    onHideCallback: ((Int) -> Unit)? = null,
) :
    BlendController<CtlAiCutoutBinding>(
        activity,
        rootLayout,
        DB,
        renderContentBindView,
        showAnimListener,
        hideAnimListener,
        onShowCallback,
        onHideCallback
    ) {

    /**
     * Draft serialization result taken in handleBack before any change; it is posted with the undo
     * event after a successful watermark.
     */
    private var contentName: String? = null

    /**
     * Deformation record from the latest applyDeformation, or null when no stretch was baked; it
     * is added to the delegate's operations ahead of the watermark operation.
     */
    private var operation: Operation? = null
    override val titleRes: Int
        get() = R.string.label_watermark_plus
    override val layoutIndex: Int
        get() =35
    override val layoutRes: Int
        get() = 0
    override val containerId: Int
        get() = 0
    override val stubId: Int
        get() = 0
    override val rootId: Int
        get() = 0
    override fun prepareHide() {

    }

    /**
     * Only consulted when the base class refuses. Hiding is allowed unless the inspected layer is
     * ready, not dirty, has a srcRender and is not a DefaultBlendLayer. Without currentLayer2, the
     * first layer is inspected, and an empty layer list allows hiding. Example: first layer ready,
     * clean, with a srcRender and a bitmap delegate → false.
     */
    override fun canHide(): Boolean {
        var canHide = super.canHide()
        if (!canHide) {
            renderContent?.let {
                if (it.currentLayer2 == null) {
                    if (it.layers.isEmpty()) {
                        canHide = true
                    } else {
                        if ((it.layers[0] as RenderLayer).delegate is DefaultBlendLayer) {
                            canHide = true
                        } else {
                            canHide = (it.layers[0] as RenderLayer).isDirtyFlag
                            if (!canHide) {
                                if (!(it.layers[0] as RenderLayer).isReady) {
                                    canHide = true
                                } else {
                                    if ((it.layers[0] as RenderLayer).delegate.srcRender == null) {
                                        canHide = true
                                    } else {
                                        canHide = false
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // With a current layer, the same checks apply to it; the DefaultBlendLayer
                    // test is evaluated last.
                    it.currentLayer2?.let { layer2 ->
                        canHide = layer2.isDirtyFlag
                        if (!canHide) {
                            if (!layer2.isReady) {
                                canHide = true
                            } else {
                                if (layer2.delegate.srcRender == null) {
                                    canHide = true
                                } else {
                                    canHide = layer2.delegate is DefaultBlendLayer
                                }
                            }
                        }
                    }
                }
            }
        }
        return canHide

    }



    /**
     * Brackets reset4 between callback values 0 and 1, so a caller can tell start from finish.
     */
    override fun resetWithCallback(call: ((Int) -> Unit)?) {
        call?.invoke(0)
        reset4()
        call?.invoke(1)
    }

    /**
     * Detaches the renderer from every layer whose delegate is a BitmapLayerDelegate and clears
     * the onDrawAfter hook. needReset is cleared only when renderContent exists.
     */
    override fun reset4() {

        renderContent?.let {
            it.layers.forEach { layer ->
                layer.getDelegateAs(BitmapLayerDelegate::class.java)?.setLayerRenderer(null)

            }
            it.onDrawAfter = null
            this.needReset = false
        }
    }


   /**
    * Always returns true; the real work continues in a coroutine. selectedIndex is read before
    * trackEnter. lastIndex is copied into renderIndex and then set to -1.
    */
   override fun handleBack(): Boolean {
        selectedIndex = renderView.inRenderContent?.currentIndex ?: -1
        trackEnter()

        renderView.inRenderContent?.lastIndex?.let { renderIndex = it }
        renderView.inRenderContent?.lastIndex = -1
        cacheLayerCount()
        UiEvents.showLoad()
        activity.lifecycleScope.launch {
            // Serialized before executeMain changes the layer, so the undo entry posted later
            // refers to the pre-watermark state.
            renderContent?.let { contentName = it.serializeDrafts() }
            checkLayerNeedToImageOnly {
                executeMain()
            }
        }
        return true
    }

    override fun onResetAnimationEnd() {

    }

    override fun getAllowedLayerNames(): Array<String> =
        arrayOf("DEFAULT_BG_LAYER", "DEFAULT_FG_LAYER")

    /**
     * Each early exit hides the loading indicator. startShow re-opens the panel only when no layer
     * or no bitmap delegate is found.
     */
    private fun executeMain() {
        val layer = resolveCurrentLayer() ?: run {
            UiEvents.hideLoad(); startShow(); return
        }

        activity.lifecycleScope.launch {
            val delegate = layer.getDelegateAs(BitmapLayerDelegate::class.java) ?: run {
                UiEvents.hideLoad()
                startShow()
                return@launch
            }
            // Without a source bitmap there is nothing to export; the panel is not re-shown here.
            if (delegate.srcRender == null) {
                UiEvents.hideLoad()
                return@launch
            }

            // One token serves as the BitmapCache key and, through its hashCode, forms the file
            // name handed to the editor. Both must come from this same value.
            val token = delegate.createUniqueKey()
            val cacheDirStr = delegate.cacheDir ?: run {
                UiEvents.hideLoad()
                return@launch
            }
            // Bitmap transformation runs on the IO dispatcher; a null result aborts the flow.
            val processedBitmap = withContext(Dispatchers.IO) {
                applyDeformation(delegate)
            } ?: run {
                UiEvents.hideLoad()
                return@launch
            }




            withContext(Dispatchers.IO) {
                BitmapCache.forName(cacheDirStr).put(token, processedBitmap)
            }
            val providedCache = File(delegate.context.cacheDir, cacheDirStr)

            // Points at the file stored by the put above, under the context cache dir plus the
            // delegate's cache dir name.
            val pngFile = File(providedCache, "cdu_bi_${token.hashCode()}")
            val factory = ImageSource2.ImageSourceFactory.create(pngFile)
            val imageParcelable = ImageParcelable(uri = factory.getUri(), path = factory.getPath())
            // The panel's hide handling runs before the editor opens, so this controller is out of
            // the way while the editor is shown.
            this@WatermarkController.onHideAnimationEnd()
            // 交给水印组件编辑，成功后把结果图写回当前图层
            ComponentNavigator.openBatchWatermark(imageParcelable) { isOk, data ->
                if (data.isSuccess()) {
                    val pera: WatermarkGraftOPera = data.getDataItemWithNoKey()
                    val resultPath = pera.resultPath

                   if (!resultPath.isNullOrEmpty()) {
                        UiEvents.showLoad()
                       // A result path that cannot be decoded hides loading and brings the panel
                       // back without touching the layer.
                       val bitmap = decodeBitmap(ImageSource2.FileSource(resultPath))
                        if (bitmap == null){
                            UiEvents.hideLoad()
                            startShow()
                            return@openBatchWatermark
                        }else{
                            activity.lifecycleScope.launch(Dispatchers.IO) {
                                // When a reset is pending, the current layer is refreshed before
                                // its delegate is written; currentLayer2 must be non-null here.
                                if (needReset) {
                                    renderContent?.let {
                                        it.operating.refreshLayer(it.currentLayer2!!)
                                    }
                                }
                                layer.getDelegateAs(BitmapLayerDelegate::class.java)?.let {
                                    // fitBitmapToOriginal reads the still-unchanged srcRender for
                                    // its target size before the assignment replaces it.
                                    it.srcRender =
                                        fitBitmapToOriginal(bitmap, it)
                                }
                                // The layer is resolved again, so the cache entry and cacheKey
                                // belong to whichever layer is current after any refresh.
                                this@WatermarkController.resolveCurrentLayer()?.getDelegateAs(
                                    BitmapLayerDelegate::class.java)?.let { newDelegate ->
                                    val updateKey = newDelegate.createUniqueKey()
                                    BitmapCache.forName(newDelegate.cacheDir!!)
                                        .put(updateKey, newDelegate.srcRender)
                                    newDelegate.cacheKey = updateKey
                                }
                                // The deformation goes in before the watermark, matching the order
                                // in which the two were applied to the pixels.
                                operation?.let {
                                    delegate.operations?.add(it)
                                }

                                // This local shadows the field; only the field holds the
                                // deformation record.
                                val operation = Operation("watermark")
                                operation.watermarkOperationBeanList =
                                    pera.watermarkOperationBeanList
                                operation.containerSizeW = pera.containerSizeW.roundToInt()
                                operation.containerSizeH = pera.containerSizeH.roundToInt()
                                delegate.operations?.add(operation)
                                // Closes the batch after both operations are added.
                                delegate.operations?.endUpdate()
                                delegate.updateShadowBitmap(delegate.srcRender!!) {

                                }

                                // UI work returns to the main thread: undo is recorded under
                                // contentName, redo history is cleared, the view is redrawn and
                                // the panel hides.
                                withContext(Dispatchers.Main) {
                                    GraftEventBus.pushUndoEvent.post(contentName)
                                    GraftEventBus.cleanRedoEvent.post(true)

                                    UiEvents.hideLoad()


                                    this@WatermarkController.renderContent?.refreshViewHost()

                                    this@WatermarkController.startHide()

                                }


                            }

                        }


                    }
                } else {
                    // A failed or cancelled edit leaves the layer untouched and shows the panel
                    // again.
                    this@WatermarkController.startShow()

                }
            }
        }
    }

    /**
     * Clears the stored operation first, so a stale deformation is never re-added. If both scale
     * magnitudes agree within 1e-6, only rotation and flip are baked and no Operation is recorded.
     * Otherwise the flips and a normalized stretch are baked without rotation, and a DEFORMATION
     * operation is stored.
     */
    private fun applyDeformation(
        delegate: BitmapLayerDelegate
    ): Bitmap? {
        this.operation = null
        val mv = delegate.layerMatrix2
// 提取缩放
        val scaleX = abs(MatrixUtils.getScaleXMagnitude(mv))
        val scaleY = abs(MatrixUtils.getScaleYMagnitude(mv))
// 判断是否需要拉伸
        val needStretch = abs(scaleX - scaleY) > 1e-6
        val sourceBitmap = delegate.newSrcRender() ?: return null
        val isBitmapValid = !sourceBitmap.isRecycled
        // A recycled source cannot be read, so the whole export is abandoned.
        if (!isBitmapValid) return null
        if (!needStretch) {
            // 提取角度和翻转，交给 GraftLayerHelper 处理
            val angle = resolveCurrentLayer()?.normalizedRotation ?: 0f
            val isFlipH = delegate.isFlipHorizontal
            val isFlipV = delegate.isFlipVertical

            val rotated = GraftLayerHelper.transformer.rotateAndFlip(
                sourceBitmap,angle, isFlipH, isFlipV,
            )
            // Falls back to the unrotated source when the transformer returns null.
            return rotated ?: sourceBitmap
        }
// ---------- 需要拉伸 → 手动构建 matrix ----------

        val fromBitmap = sourceBitmap

        // 按两轴缩放比例归一化，较大的一侧为 1
        val scaleX2: Float
        val scaleY2: Float
        // The larger axis becomes 1 so the image only shrinks. Example: scaleX 2, scaleY 1 → 1 and
        // 0.5, turning 1000×800 pixels into 1000×400.
        if (scaleX > scaleY) {
            scaleX2 = 1f
            scaleY2 = (scaleY / scaleX)
        } else {
            scaleX2 = (scaleX / scaleY)
            scaleY2 = 1f
        }



        val matrix = Matrix()

        // 镜像
        if (delegate.isFlipHorizontal) {
            // Flips pivot on the bitmap centre so the image stays within its own bounds before
            // scaling.
            matrix.postScale(-1f, 1f, fromBitmap.width / 2f, fromBitmap.height / 2f)
        }
        if (delegate.isFlipVertical) {
            matrix.postScale(1f, -1f, fromBitmap.width / 2f, fromBitmap.height / 2f)
        }

        // 应用缩放
        matrix.postScale(scaleX2, scaleY2)


// 执行变换（filter 保证采样质量）
        val resultBitmap = Bitmap.createBitmap(
            fromBitmap, 0, 0, fromBitmap.width, fromBitmap.height,
            matrix, true // filter
        )
        // The intermediate is freed only when it is a distinct copy and not the layer's displayed
        // srcRender.
        if (fromBitmap != resultBitmap && fromBitmap != delegate.srcRender) {
            fromBitmap.recycle()
        }
        val operation = Operation("DEFORMATION")
        // Records the baked pixel size and flip state for later replay.
        operation.deformationW = resultBitmap.width.toFloat()
        operation.deformationH = resultBitmap.height.toFloat()
        operation.isHorizontalFlip = delegate.isFlipHorizontal
        operation.isVerticalFlip = delegate.isFlipVertical

        this.operation = operation

        return resultBitmap
    }

    /**
     * 将按旋转角度裁切出来的 bitmap 缩放还原到 delegate.srcRender 的像素尺寸。
     * - bitmap: 裁切后的图像
     * - delegate: 提供原图的图层代理，当前图层的 normalizedRotation 参与变换构建
     */
    private fun fitBitmapToOriginal(
        bitmap: Bitmap?, delegate: BitmapLayerDelegate
    ): Bitmap? {
        // A null return here becomes the layer's new srcRender at the caller.
        if (bitmap == null || bitmap.isRecycled) return null
        val originalBitmap = delegate.srcRender ?: return bitmap // 没有原图就直接返回

        // 1) 建立 Matrix：有当前图层时由图层构建，否则用单位矩阵
        val layer = resolveCurrentLayer()
        val rotation = layer?.normalizedRotation ?: 0F
        // The negated rotation asks the layer transform to turn the edited image back upright.
        val matrix: Matrix = layer?.let {
            GraftLayerHelper.transformer.computeLayerMatrix(
                /* layer = */ it,
                /* bmpW = */ bitmap.width,
                /* bmpH = */ bitmap.height,
                /* degrees = */ -rotation // 回正
            )

        } ?: Matrix()

        // 3) 计算缩放比例（以“裁切图Bitmap尺寸”为基准缩放到原图尺寸）
        val scaleX: Float
        val scaleY: Float
        // Only exactly 0 or 180 degrees keep the axes. Any other angle swaps them, treating the
        // image as quarter-turned. Example: original 1200×800, edited 800×1200 at 90° → scaleX
        // 1200/1200 = 1, scaleY 800/800 = 1.
        when(rotation){
            0F,180F -> {
                scaleX = originalBitmap.width / bitmap.width.toFloat()
                scaleY = originalBitmap.height / bitmap.height.toFloat()
            }
            else->{

                scaleX = originalBitmap.width / bitmap.height.toFloat()
                scaleY = originalBitmap.height / bitmap.width.toFloat()
            }
        }

// 4) 在基于原点上把裁切像素缩放到原图像素（pixel-level）
        matrix.postScale(scaleX, scaleY)

        // 5) 执行变换
        val finalBmp: Bitmap
        // An identity matrix would only copy pixels, so the input is reused.
        if (!matrix.isIdentity) {
            finalBmp = Bitmap.createBitmap(
                bitmap, 0, 0,
                bitmap.width, bitmap.height,
                matrix, true
            )
        } else {
            // 矩阵为 identity 时直接返回输入图
            finalBmp = bitmap
        }
        // Frees the input only when a new bitmap was produced and the input is not the layer's
        // srcRender.
        if (bitmap != finalBmp && bitmap != delegate.srcRender){
            bitmap.recycle()
        }


        return finalBmp
    }





}
