/*
 * Drives a shape-fill edit on the current bitmap layer. It pairs a tinted alpha mask of the shape
 * with a fill layer in a ShapeFillBean, hands that bean to a ShapeFillDrawer, and turns touches,
 * pinches, feather values and picked content into changes on the layer delegate's shapeMatrixRef
 * or on the two layers. Picked files come back through onFileReady, where loadEnabled decides
 * whether they replace the shape or become the fill. newShapePath, newFillPath, fillColor and the
 * two layer matrices are shared state that recordOperation copies into an Operation. Because
 * shapeFillBean and newShapeFillDrawer are lateinit, updateShape or initShapeFillBean must run
 * before most other calls.
 */
package com.ralsato.graft.controller.shape.separate

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.Size
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import events.LoadingUtils
import image.source.ImageSource2
import app.image.core.LayerFitter
import app.image.core.ShadowRenderer
import app.image.layer.FillLayer2
import app.image.layer.ShapeLayer
import app.image.layer.ImageLayer
import app.graft.clip.ClipRenderer
import app.graft.clip.TouchDispatcher
import com.ralsato.common_utils.ImageUtils3
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.bean.Operation
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.delegate.ShapeLayerDelegate
import com.ralsato.graft.blend.getScale
import com.ralsato.graft.blend.scaleX
import com.ralsato.graft.blend.touch.TouchPointer
import com.ralsato.graft.controller.shape.ShapeContentAdapter
import com.ralsato.graft.controller.shape.ShapeContentBean
import com.ralsato.graft.controller.shape.ShapeDataLoader
import com.ralsato.material.api.bean.MaterialCategoryBean
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.toImageSource
import com.ralsato.material.utils.ImageType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * renderContent supplies the current layer and its refreshes. viewCoroutineScope only hosts the
 * feather collector. useLocalMatrix selects, in updateShape, which matrix seeds shapeMatrix and
 * whether the layer's own shapeBitmap is reloaded.
 */
class NewShapeFillDelegate(
    private val renderContent: RenderContent,
    viewCoroutineScope: CoroutineScope,
    var useLocalMatrix: Boolean,
) : ShapeDataLoader.FileLoadListener {
    /**
     * Assigned only in initShapeFillBean. hasShapeFillBean reports whether it exists yet.
     */
    private lateinit var shapeFillBean: ShapeFillBean

    /**
     * Both helpers are built on first use, through getLayerHelper and getFeatherHelper.
     */
    private val layerHelperLazy = lazy { NewShapeFillLayerHelper() }
    private val featherHelperLazy = lazy { ShapeRotateHelper() }

    /**
     * Created once by the first initShapeFillBean. Later rebuilds only swap in the new bean, so
     * renderer flags such as useBlur and hideOutline survive a rebuild.
     */
    lateinit var newShapeFillDrawer: ShapeFillDrawer

    /**
     * Rebuilt together with every new bean, starting in mode 0. updateShape then sets its mode to
     * the view orientation.
     */
    lateinit var shapeFillTransformProxy: TouchDispatcher

    /**
     * Records the position handed to loadShapeContent while loading shapes; pendingCount takes
     * that call's itemCount.
     */
    var pendingIndex: Int = 0

    var pendingCount: Int = 0

    /**
     * Records the position handed to loadShapeContent while loading is disabled, which is the
     * fill-data branch.
     */
    var pendingLoadIndex: Int = 0

    /**
     * When true, a loaded file becomes the new shape bitmap. When false, it is fitted in as the
     * fill image instead.
     */
    var loadEnabled = true

    /**
     * Makes hasTransform report true even while both layer matrices are still identity.
     */
    var hasUserEdit: Boolean = false

    // 羽化

    private val featherBlurFlow = MutableStateFlow(0f)

    /**
     * Runs on Dispatchers.Default and renders a shadow bitmap from the shape's rendered bitmap for
     * each feather value. A value of 0 is skipped, so setting the feather back to 0 renders
     * nothing. Because StateFlow conflates values, only the latest value is rendered while a
     * render is still in progress. The result is applied on Main with notifyLayer false, so
     * applyShapeBitmap shifts the fill rather than realigning it.
     */
    private val featherJob: Job = viewCoroutineScope.launch(Dispatchers.Default) {
        featherBlurFlow.collect {
            if (it == 0f) {
                return@collect
            }
            val shadowBitmap = ShadowRenderer.createShadowBitmap(
                shapeFillBean.shapeRef.getRenderedBitmap(), it
            )
            withContext(Dispatchers.Main) {
                applyShapeBitmap(shadowBitmap, false)
            }
        }
    }

    /**
     * 背景模式，sd：false，hd：true
     */
    var bgModeHD: Boolean = false

    /**
     * 当用户触摸时，触点是在旋转点，羽化点，或是缩放点
     */
    private var touchHandle = 0

    // 请求重置

    var needsRebuild: Boolean = false

    // 变换矩阵

    var shapeMatrix: Matrix = Matrix()

    // 已设置的新路径

    private var newFillPath: String = ""

    /**
     * Holds either an absolute file path (from onFileReady) or a BitmapCache key of the form "op-"
     * plus milliseconds. Empty means none, and recordOperation then leaves the Operation field
     * untouched.
     */
    private var newShapePath: String = ""

    // 最后的路径

    private var lastShapeKey: String = ""

    // 填充颜色

    private var fillColor = Int.MIN_VALUE

    /**
     * Only acts in HD background mode. The feather helper's start point is set to Float.MIN_VALUE
     * in both coordinates.
     */
    fun resetTouchHandle() {
        if (bgModeHD) {
            touchHandle = 0

            featherHelperLazy.value.startPoint.set(Float.MIN_VALUE, Float.MIN_VALUE)
        }
    }

    /**
     * Receives loadShapeContent results whenever no callback is passed.
     */
    var contentListLiveData = MutableLiveData<List<ShapeContentBean>>()
    var categoryListLiveData = MutableLiveData<List<MaterialCategoryBean>>()

    /**
     * The loader is given this object as its FileLoadListener, which is why onFileReady is an
     * override here.
     */
    private val shapeDataLoader = ShapeDataLoader(this)

    // 记录操作
    private fun recordOperation() {
        // Returns without recording anything if there is no current layer, no BitmapLayerDelegate,
        // or newSrcRender yields null for either dimension.
        val currentLayer = renderContent.getCurrentLayer2() ?: return
        val delegate = currentLayer.getDelegateAs(BitmapLayerDelegate::class.java) ?: return

        val sampleWidth = delegate.newSrcRender()?.width ?: return
        val sampleHeight = delegate.newSrcRender()?.height ?: return

        val op = Operation("shape")
        op.isBgModeHD = bgModeHD

        // Stores the inverse of the drawer's anti-alias flag. endTouch clears that flag and
        // previewFeather sets it.
        op.newNewShape = !newShapeFillDrawer.useAntiAlias

        // The matrix values are copied into a new 9-float array, so later edits to the layer
        // matrices do not change the recorded operation.
        op.shapeFillMatrixData = FloatArray(9).also {
            shapeFillBean.fillRef.matrix.getValues(it)
        }

        op.shapeContentMatrixData = FloatArray(9).also {
            shapeFillBean.shapeRef.matrix.getValues(it)
        }

        op.sampleWidth = sampleWidth
        op.sampleHeight = sampleHeight

        op.fillSampleWidth = shapeFillBean.fillRef.width
        op.fillSampleHeight = shapeFillBean.fillRef.height

        op.shapeSampleWidth = shapeFillBean.shapeRef.width
        op.shapeSampleHeight = shapeFillBean.shapeRef.height

        // Int.MIN_VALUE is the value every reset in this class uses for "no colour picked".
        op.fillColor = fillColor

        op.roundDegree = shapeFillBean.radius
        op.featherBlur = shapeFillBean.feather

        // Empty paths are skipped, so the Operation keeps whatever default it has for those
        // fields.
        if (newShapePath.isNotEmpty())
            op.newShapePath = newShapePath

        if (newFillPath.isNotEmpty())
            op.newFillPath = newFillPath


        // add runs before endUpdate, so the update is closed only after the operation is in the
        // list.
        delegate.operations?.add(op)
        delegate.operations?.endUpdate()
    }

    /**
     * Setting needsRebuild makes the next updateShape build a fresh bean. Cancelling featherJob
     * stops its collector for good, so feather values set afterwards are no longer rendered by it.
     * The paths, both layer matrices and the layer helper are reset as well.
     */
    fun cancelFeather() {
        needsRebuild = true
        hasUserEdit = false

        newShapePath = ""
        newFillPath = ""
        lastShapeKey = ""

        featherJob.cancel()

        shapeFillBean.shapeRef.resetMatrix()
        shapeFillBean.fillRef.resetMatrix()

        getLayerHelper().reset()

    }

    /**
     * 使用调整出来的原始图填充图层
     */

    fun loadOriginBitmap(originContent: Bitmap, preserveKey: Boolean) {

        // With preserveKey true, the cache key stored by updateShape's local-matrix branch is kept
        // as the shape path. Otherwise the shape path is cleared.
        newShapePath = if (preserveKey) lastShapeKey else ""

        newFillPath = ""

        // Restores the outline and lifts read-only mode before the bitmap is placed. The radius is
        // then zeroed so no rounding carries over.
        disableFeatherPreview()

        shapeFillBean.radius = 0f

        // Each place that replaces the shape bitmap marks shapeRef dirty before calling
        // applyShapeBitmap.
        shapeFillBean.shapeRef.dirty = true

        applyShapeBitmap(originContent)

        renderContent.refreshContent()

        // Overwrites the layer's shapeMatrixRef with shapeMatrix, which discards the translate and
        // scales that applyShapeBitmap just added to it in SD mode.
        renderContent.getCurrentLayer2()?.getDelegateAs(BitmapLayerDelegate::class.java)?.also {
            it.shapeMatrixRef.set(shapeMatrix)
        }
    }

    fun applyShapeTransform(
        viewOrientation: Int,
        fillOrientation: Int,
    ) {
        // fillOrientation goes to primaryIndex and viewOrientation goes to secondaryIndex.
        shapeFillBean.fillRef.primaryIndex = fillOrientation
        shapeFillBean.fillRef.secondaryIndex = viewOrientation
    }

    fun disableContentLoad() {
        loadEnabled = false
    }

    fun enableContentLoad() {
        loadEnabled = true
    }

    fun hasShapeFillBean() = this::shapeFillBean.isInitialized

    /**
     * 选中了羽化
     */
    fun enableFeatherPreview() {
        // Zeroes the radius, makes the content read-only and hides the outline. refreshViewHost
        // then redraws the host view.
        shapeFillBean.radius = 0f

        renderContent.readOnly = true
        newShapeFillDrawer.hideOutline = true

        renderContent.refreshViewHost()
    }

    /**
     * 取消了羽化
     */
    fun disableFeatherPreview() {
        renderContent.readOnly = false
        newShapeFillDrawer.hideOutline = false
    }

    /**
     * If the file cannot be decoded, the method changes nothing and does not refresh.
     */
    override fun onFileReady(savePath: File) {
        val fillBound: RectF = shapeFillBean.shapeRef.getBounds()

        val minWH = min(fillBound.width(), fillBound.height())

        val shapePath = savePath.absolutePath

        val contentBitmap = ImageSource2.FileSource(shapePath).decodeBitmap(null)


        if (contentBitmap != null) {
            if (loadEnabled) {
                // The file becomes the shape and is stored as its path.
                newShapePath = savePath.absolutePath

                shapeFillBean.shapeRef.dirty = true

                applyShapeBitmap(contentBitmap)
            } else {
                newFillPath = savePath.absolutePath
                // Picking a fill image clears any colour picked earlier, so recordOperation stores
                // the path and not a colour.
                fillColor = Int.MIN_VALUE

                LayerFitter.fillWithBitmap(contentBitmap, shapeFillBean.fillRef, shapeFillBean.shapeRef, bgModeHD)
            }

            renderContent.refreshContent()
        }

    }

    internal fun getLayerHelper() = layerHelperLazy.value

    /**
     * The shape is reduced to its alpha channel and tinted on a pooled canvas, which is released
     * straight after. The fill keeps the full original bitmap.
     */
    fun initShapeFillBean(originShapeContent: Bitmap, originFillContent: Bitmap) {

        val fillRef = FillLayer2(originFillContent)

        val cacheCanvas = ImageUtils3.obtainCanvas()

        val alphaShape = originShapeContent.extractAlpha()

        val canvasBitmap = ShadowRenderer.createTintedBitmap(alphaShape, cacheCanvas!!)

        val shapeRef = ShapeLayer(canvasBitmap)

        ImageUtils3.releaseCanvas(cacheCanvas)

        shapeFillBean = ShapeFillBean(shapeRef, fillRef, 0f)

        shapeFillTransformProxy = TouchDispatcher(shapeRef, fillRef, 0)


        // Reusing an existing drawer keeps its current flags and only points it at the new bean.
        if (this::newShapeFillDrawer.isInitialized) {
            newShapeFillDrawer.shapeFillBean = shapeFillBean
        } else {
            newShapeFillDrawer = ShapeFillDrawer(shapeFillBean, renderContent)
        }
    }

    fun isContentLoadEnabled() = loadEnabled

    /** The shape and the fill back at their places (loadShapeLayer's step for a layer other than the ground). */
    fun resetShapeState() {
        shapeFillBean.shapeRef.resetMatrix()
        shapeFillBean.fillRef.resetMatrix()
    }

    /**
     * Restores the shape from the layer at oldIndex. A ShapeLayerDelegate supplies its bitmap from
     * ShapeContentAdapter.bitmapCache, and a BitmapLayerDelegate supplies newSrcRender. If the
     * layer has both delegates, both branches run and the second key replaces newShapePath.
     */
    fun applyHistoryOperation(oldIndex: Int) {
        val shapeLayerDelegate = renderContent.getLayers()[oldIndex].getDelegateAs(ShapeLayerDelegate::class.java)

        if (shapeLayerDelegate != null) {
            val shapeBitmap: Bitmap? = ShapeContentAdapter.bitmapCache[renderContent.getLayers()[oldIndex]]

            if (shapeBitmap != null) {
                shapeFillBean.shapeRef.dirty = true

                applyShapeBitmap(shapeBitmap)

                renderContent.refreshContent()

                renderContent.getCurrentLayer2()?.getDelegateAs(BitmapLayerDelegate::class.java)?.also {
                    // The bitmap is stored in BitmapCache under "<cacheDir>/shape" with a
                    // time-based key, and that key is remembered as newShapePath so
                    // recordOperation can refer to it.
                    val newCacheKey = "op-${System.currentTimeMillis()}"

                    BitmapCache["${it.cacheDir}/shape"].put(newCacheKey, shapeBitmap)

                    newShapePath = newCacheKey
                }

            }
        }

        val bitmapLayerDelegate = renderContent.getLayers()[oldIndex].getDelegateAs(BitmapLayerDelegate::class.java)

        if (bitmapLayerDelegate != null) {
            val fillBitmap = bitmapLayerDelegate.newSrcRender()

            if (fillBitmap != null) {
                shapeFillBean.shapeRef.dirty = true

                applyShapeBitmap(fillBitmap)

                renderContent.refreshContent()

                renderContent.getCurrentLayer2()?.getDelegateAs(BitmapLayerDelegate::class.java)?.also {
                    val newCacheKey = "op-${System.currentTimeMillis()}"

                    BitmapCache["${it.cacheDir}/shape"].put(newCacheKey, fillBitmap)

                    newShapePath = newCacheKey
                }

            }
        }

    }

    /**
     * Marks a user edit, records the colour and drops any fill image path. A solid bitmap of that
     * colour is then fitted in as the fill. In HD mode the size is the fill's scaled size,
     * truncated: a scaledWidth of 812.7 gives 812. In SD mode it is the shape bitmap's size.
     */
    fun setFillColor(color: Int) {
        hasUserEdit = true
        fillColor = color
        newFillPath = ""

        val cacheCanvas = ImageUtils3.obtainCanvas()

        val targetW: Int
        val targetH: Int

        if (bgModeHD) {
            targetW = shapeFillBean.fillRef.scaledWidth.toInt()
            targetH = shapeFillBean.fillRef.scaledHeight.toInt()
        } else {
            targetW = shapeFillBean.shapeRef.width
            targetH = shapeFillBean.shapeRef.height
        }

        val canvasBitmap = ShadowRenderer.createCanvasBitmap(Size(targetW, targetH), color, cacheCanvas!!)

        ImageUtils3.releaseCanvas(cacheCanvas)

        LayerFitter.fillWithBitmap(canvasBitmap, shapeFillBean.fillRef, shapeFillBean.shapeRef, bgModeHD)
    }

    fun loadShapeList(context: Context, delegate: BitmapLayerDelegate) {
        // An EMPTY pick leaves the fill unchanged, but the loading indicator is hidden in every
        // case. newFillPath is assigned even when decoding then fails.
        shapeDataLoader.pickImage(context) { imageBean: ImageBean ->
            if (imageBean.type != ImageType.EMPTY) {
                newFillPath = imageBean.toImageSource()?.getPath() ?: ""

                // The image is decoded through decodeSquare with 1000 as its argument.
                val fillBitmap = imageBean.toImageSource()?.decodeSquare(1000)

                if (fillBitmap != null) {
                    hasUserEdit = true

                    LayerFitter.fillWithBitmap(fillBitmap, shapeFillBean.fillRef, shapeFillBean.shapeRef, bgModeHD)
                }
            }

            LoadingUtils.hideLoading()
        }
    }

    /**
     * fillColor is reset on every call. The bean is rebuilt only when needsRebuild is set or none
     * exists yet. bgModeHD becomes true only for MODE_BACKGROUND_HD, so any other orientation
     * value counts as non-HD.
     */
    fun updateShape(
        originShapeContent: Bitmap,
        originFillContent: Bitmap,
        viewOrientation: Int,
        size: Size = Size(0, 0),
    ) {
        fillColor = Int.MIN_VALUE

        if (needsRebuild || !this::shapeFillBean.isInitialized) {
            needsRebuild = false

            initShapeFillBean(originShapeContent, originFillContent)
        }

        shapeFillTransformProxy.mode = viewOrientation

        bgModeHD = viewOrientation == ShapeFillMode.MODE_BACKGROUND_HD

        newShapeFillDrawer.bgModeHD = bgModeHD

        renderContent.getCurrentLayer2()?.getDelegateAs(BitmapLayerDelegate::class.java)?.let { delegate ->
            shapeMatrix.set(if (useLocalMatrix) {
                if (delegate.baseMatrix.isIdentity) {
                    delegate.shapeMatrixRef
                } else {
                    delegate.baseMatrix
                }
            } else {
                delegate.shapeMatrixRef
            })

            // The layer's own shape bitmap is reloaded and cached under a new key. That key is
            // stored both as newShapePath and as lastShapeKey, so a later loadOriginBitmap with
            // preserveKey can reuse it.
            if (useLocalMatrix) {
                val shapeBitmap = delegate.shapeBitmap

                if (shapeBitmap != null) {
                    hasUserEdit = true

                    shapeFillBean.shapeRef.dirty = true

                    applyShapeBitmap(shapeBitmap)

                    renderContent.refreshContent()

                    val newCacheKey = "op-${System.currentTimeMillis()}"

                    BitmapCache["${delegate.cacheDir}/shape"].put(newCacheKey, shapeBitmap)

                    newShapePath = newCacheKey
                    lastShapeKey = newCacheKey

                    // Putting shapeMatrix back undoes the matrix changes that applyShapeBitmap
                    // made just above.
                    renderContent.getCurrentLayer2()?.getDelegateAs(BitmapLayerDelegate::class.java)?.also { layer ->
                        layer.shapeMatrixRef.set(shapeMatrix)
                    }

                }
            }

        }

    }

    fun onContentClick(
        currentContentBean: ShapeContentBean,

        activity: AppCompatActivity,

        ) {
        // The delayed loading indicator starts before the IO work, and hasUserEdit is set before
        // either the file or the colour is applied.
        LoadingUtils.delayShowLoad()

        hasUserEdit = true

        // A content item may both load an image file and carry a color resource. The file loads on
        // the IO dispatcher, the color is applied on Main, and a resId of 0 means no color.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            currentContentBean.imageBean?.also { imageBean ->
                shapeDataLoader.loadImageFile(imageBean)
            }

            currentContentBean.imageBean?.also {
                it.resId?.takeIf { it != 0 }?.also { colorId ->
                    withContext(Dispatchers.Main) {
                        setFillColor(activity.resources.getColor(colorId))

                        renderContent.refreshContent()
                    }
                }
            }

        }

    }

    // 计算两点间距离

    fun distance(width: Float, height: Float): Float {
        // Returns the length of the diagonal: for example, 3 and 4 give 5.
        return sqrt(width.pow(2) + height.pow(2))
    }

    /**
     * Returns true if either layer matrix is not identity or if the user has edited anything.
     */
    fun hasTransform(): Boolean {
        if (!shapeFillBean.fillRef.matrix.isIdentity) {
            return true
        }

        if (!shapeFillBean.shapeRef.matrix.isIdentity) {
            return true
        }

        if (hasUserEdit) {
            return true
        }
        return false
    }

    /**
     * Resets the layer's original bounds to the full size of srcRender, then removes the extra
     * layers the helper added.
     */
    fun clearLayerBitmap() {
        renderContent.getCurrentLayer2()?.getDelegateAs(BitmapLayerDelegate::class.java)?.also {
            val retapBitmap = it.srcRender

            if (retapBitmap != null) {
                val bw = retapBitmap.width
                val bh = retapBitmap.height

                it.setOriginalBounds(0, 0, bw, bh)
            }
        }

        getLayerHelper().removeExtraLayers(renderContent)
    }

    /**
     * StateFlow ignores a value equal to the current one, so setting the same feather twice
     * renders only once.
     */
    fun setFeatherBlur(feather: Float) {
        shapeFillBean.feather = feather
        featherBlurFlow.value = feather
    }

    /**
     * In HD mode, the offset returned by placeBitmap moves the shape layer. In SD mode, that
     * offset goes into the layer's shapeMatrixRef instead, and the view is scaled by the ratio of
     * the old shape bitmap's diagonal to the new content's diagonal.
     */
    fun applyShapeBitmap(
        contentBitmap: Bitmap,
        notifyLayer: Boolean = true,
        targetShapeSize: Size = Size(0, 0),
    ) {
        newShapeFillDrawer.hideOutline = false

        if (bgModeHD) {
            LayerFitter.placeBitmap(
                contentBitmap,
                shapeFillBean.fillRef,
                shapeFillBean.shapeRef,
                useRawContent = true,
                fitScale = false,
                alignFill = notifyLayer,
            ).let {
                shapeFillBean.shapeRef.translate(it.x, it.y)
            }

        } else {
            // The shape size is read before placeBitmap runs. For example, 300×400 content
            // (diagonal 500) replacing a 600×800 shape (diagonal 1000) gives a scale of 2.
            val srcDistance = distance(contentBitmap.width.toFloat(), contentBitmap.height.toFloat())
            val shapeWidth = shapeFillBean.shapeRef.bitmap.width
            val shapeHeight = shapeFillBean.shapeRef.bitmap.height
            val dstDistance = distance(shapeWidth.toFloat(), shapeHeight.toFloat())

            val scale = dstDistance / srcDistance

            val layingResult: PointF = LayerFitter.placeBitmap(
                contentBitmap,
                shapeFillBean.fillRef,
                shapeFillBean.shapeRef,
                false,
                false,
                notifyLayer
            )

            // The clip rectangle uses the shape's scaled size after placement.
            val width = shapeFillBean.shapeRef.scaledWidth.toInt()
            val height = shapeFillBean.shapeRef.scaledHeight.toInt()
            val clipRect = Rect(0, 0, width, height)

            renderContent.getCurrentLayer2()?.getDelegateAs(BitmapLayerDelegate::class.java)?.also {
                it.shapeMatrixRef.preTranslate(layingResult.x, layingResult.y)
                it.setOriginalRectWithBounds(clipRect)

                // Without notifying the layer, the fill is moved back by the same offset, so it
                // stays still on screen while the shape shifts.
                if (!notifyLayer) {
                    shapeFillBean.fillRef.translate(-layingResult.x, -layingResult.y, false)
                }

                // scaleTo is the target width divided by the product of the layer scale and the
                // shape matrix's x scale. For example, a target of 300 with a layer scale of 2 and
                // an x scale of 1.5 gives 100. It is pre-applied about the clip rectangle's
                // centre.
                if (targetShapeSize.width > 0) {
                    val scaleTo = targetShapeSize.width.toFloat() / (
                            renderContent.getCurrentLayer2()!!.layerMatrix.getScale() * it.shapeMatrixRef.scaleX)

                    it.shapeMatrixRef.preScale(scaleTo, scaleTo, clipRect.centerX().toFloat(), clipRect.centerY().toFloat())
                }

                // Applied last as a post-scale about the delegate's centre point, so it acts in
                // outer coordinates after all the pre-steps.
                it.shapeMatrixRef.postScale(scale, scale, it.centerPoint.x, it.centerPoint.y)
            }

        }

    }

    /**
     * The loaded item counts as the last one when position equals itemCount minus 1. With the
     * default itemCount of 0, position 0 is therefore not last.
     */
    fun loadShapeContent(
        position: Int,
        itemCount: Int = 0,
        activity: AppCompatActivity,
        callback: ((List<ShapeContentBean>) -> Unit)? = null
    ) {
        if (loadEnabled) {
            pendingIndex = position
            pendingCount = itemCount

            shapeDataLoader.loadShapeContent(
                position,
                position == itemCount - 1,
                activity, renderContent,
            ) { result: List<ShapeContentBean> ->
                if (callback != null) {
                    callback(result)
                } else {
                    contentListLiveData.value = result
                }
            }
        } else {
            pendingLoadIndex = position

            // With loading disabled, fill data is loaded for the tapped title instead of shape
            // content.
            shapeDataLoader.loadFillDataWhenTitleClick(
                position,
                activity
            ) { result: List<ShapeContentBean> ->
                if (callback != null) {
                    callback(result)
                } else {
                    contentListLiveData.value = result
                }
            }
        }
    }

    /**
     * Only HD mode sets a handle. The rotate handle is checked first, so a point on both handles
     * selects 1 rather than 2.
     */
    fun updateTouchHandle(x: Float, y: Float) {
        if (bgModeHD) {
            touchHandle = if (newShapeFillDrawer.helper.hitRotateHandle(x, y)) {
                1
            } else if (newShapeFillDrawer.helper.hitScaleHandle(x, y)) {
                2
            } else {
                0
            }
        }

    }

    /**
     * touchHandle can only be non-zero if it was set in HD mode. Handle 1 rotates the shape around
     * the drawer's rotate handle, and handle 2 calls updateRotation. Every other touch drags the
     * current layer's shapeMatrixRef. The method returns true even when there is no bitmap layer.
     */
    fun onTouchMove(
        downEvent: MotionEvent,
        curEvent: MotionEvent,
        networkScale: Float,
        distance: Float,
        bgModeHD: Boolean,
        compatScale: Float,
    ): Boolean {
        //旋转和羽化时特殊变换处理,旋转羽化只在 HD 时可用
        when (touchHandle) {
            1 -> {
                getFeatherHelper().rotateShape(
                    renderContent, shapeFillBean.shapeRef, curEvent,
                    newShapeFillDrawer.helper.rotateHandle, newShapeFillDrawer.helper.matrix
                )

                return true
            }

            2 -> {
                getFeatherHelper().updateRotation(renderContent, shapeFillBean.shapeRef, curEvent, compatScale)

                return true
            }
        }

        //缩放和移动的通用处理
        renderContent.getCurrentLayer2()?.getDelegateAs(BitmapLayerDelegate::class.java)?.also {
            shapeFillTransformProxy.onDrag(networkScale, distance, matrix = it.shapeMatrixRef)
        }

        return true
    }

    /**
     * Anti-aliasing is turned off only here, while beginTouch turns on blur and the outline. All
     * three calls are skipped until the drawer exists.
     */
    fun endTouch() {
        if (this::newShapeFillDrawer.isInitialized) {
            newShapeFillDrawer.useBlur = false
            newShapeFillDrawer.drawOutline = false
            newShapeFillDrawer.useAntiAlias = false
        }
    }

    fun beginTouch() {
        if (this::newShapeFillDrawer.isInitialized) {
            newShapeFillDrawer.useBlur = true
            newShapeFillDrawer.drawOutline = true
        }
    }

    /**
     * Both pointers and the scales are passed to the dispatcher, which applies them to the layer's
     * shapeMatrixRef. The method does nothing but still returns true when there is no current
     * bitmap layer.
     */
    fun onPinchScale(
        one: TouchPointer,
        two: TouchPointer,

        networkXScale: Float,
        networkYScale: Float,

        compatScale: Float,
    ): Boolean {
        renderContent.getCurrentLayer2()?.getDelegateAs(BitmapLayerDelegate::class.java)
            ?.also { delegate ->
                shapeFillTransformProxy.onPinchZoom(
                    one, two,
                    networkXScale, networkYScale,
                    compatScale,
                    delegate.shapeMatrixRef,
                )
            }

        return true
    }

    suspend fun generateANewShapeLayer(context: Context, blendShape: Boolean = true) {
        hasUserEdit = true

        LoadingUtils.showLoadNoMask()

        if (blendShape) {
            // hasUserEdit was set just above, so hasTransform is true here and the shape is always
            // rendered on IO whenever blendShape is true.
            val shapeBitmap = if (hasTransform()) {
                withContext(Dispatchers.IO) {
                    renderShapeBitmap()
                }
            } else {
                null
            }

            // The previous layer's work is saved with the rendered bitmap, and the operation is
            // recorded in the helper's callback.
            getLayerHelper().savePreviousLayerWork(renderContent, shapeBitmap) {
                recordOperation()
            }
        }

        // 新图层生成后，以其原图重建形状填充并交给绘制器
        getLayerHelper().generateANewLayer(renderContent, context) { layer ->
            val delegate = layer?.getDelegateAs(BitmapLayerDelegate::class.java)

            if (delegate != null) {
                // Forces a fresh bean. The new layer's srcRender is used as both shape and fill,
                // in mode 0 (MODE_SHAPE).
                needsRebuild = true

                updateShape(
                    delegate.srcRender!!,
                    delegate.srcRender!!,
                    0
                )

                delegate.setLayerRenderer(newShapeFillDrawer)
            }
        }

        // Posts true on the main event once the layer work is finished.
        LoadingUtils.mainEvent().post(true)
    }

    /**
     * Same pattern as onPinchScale, applied to the layer's shapeMatrixRef, and it also always
     * returns true.
     */
    fun onPinchRotate(one: TouchPointer, two: TouchPointer, distance: Float, networkRotate: Float, compatRotate: Float): Boolean {
        renderContent.getCurrentLayer2()?.getDelegateAs(BitmapLayerDelegate::class.java)?.also {
            shapeFillTransformProxy.onPinchRotate(
                one, two, distance, networkRotate, compatRotate,
                it.shapeMatrixRef,
            )
        }

        return true
    }

    fun getFeatherHelper() = featherHelperLazy.value

    fun isUseLocalMatrix(): Boolean {
        return useLocalMatrix
    }

    fun renderShapeBitmap(): Bitmap {
        val cacheCanvas = ImageUtils3.obtainCanvas()
        val fillRef = shapeFillBean.fillRef
        val shapeRef = shapeFillBean.shapeRef
        val radius = shapeFillBean.radius
        // The radius is turned into a size relative to the shape's scaled width before the shadow
        // is rendered on a pooled canvas.
        val maxOf = ClipRenderer.percentOf(radius, shapeFillBean.shapeRef.scaledWidth)
        val renderedBitmap = ShadowRenderer.renderShadow(fillRef, shapeRef, maxOf, cacheCanvas!!, bgModeHD, newShapeFillDrawer.useAntiAlias)
        ImageUtils3.releaseCanvas(cacheCanvas)
        return renderedBitmap
    }

    /**
     * Feather previews reuse the radius field, with anti-aliasing on and blur off. Before the
     * drawer exists, the call does nothing.
     */
    fun previewFeather(feather: Float) {
        if (this::newShapeFillDrawer.isInitialized) {
            newShapeFillDrawer.useAntiAlias = true
            newShapeFillDrawer.useBlur = false
            shapeFillBean.radius = feather
        }
    }

    /** Leaves the editing state before the result is rendered: no touch preview, no feather preview. */
    fun finishEdit() {
        endTouch()
        // disableFeatherPreview writes to the drawer, so it is skipped until the drawer exists.
        if (this::newShapeFillDrawer.isInitialized) disableFeatherPreview()
    }

    /** Forgets the fill picked so far (a colour or an image) before other content is applied. */
    fun clearFill() {
        fillColor = Int.MIN_VALUE
        newFillPath = ""
    }

    /** After a submit the generated layers belong to the layer, so the layer helper starts over. */
    fun initFgPaintLayer() {
        getLayerHelper().reset()
    }

    // 形状填充模式
    @Retention(AnnotationRetention.SOURCE)
    annotation class ShapeFillMode {
        /**
         * updateShape compares only against MODE_BACKGROUND_HD, and generateANewShapeLayer passes
         * MODE_SHAPE.
         */
        companion object {
            const val MODE_SHAPE = 0
            const val MODE_BACKGROUND_HD = 1
            const val MODE_BACKGROUND_SD = 2
        }
    }

}
