/*
 * Runs an interactive "shape fill" editing session on the current layer of a render host: the
 * layer's content is clipped by a chosen shape, filled with a photo, colour or material, and can
 * be dragged, scaled and rounded. begin prepares the layer by converting text to a bitmap, baking
 * rotation, flip or uneven scale into the bitmap, and saving the matrix and cache key it needs to
 * undo that. It then attaches a LayerShapeRenderer and observes the view model's loading flags to
 * place the fill and shape content. Touch callbacks share touchTarget and touchHit to route
 * gestures to ShapeTransformHelper. The add button, onSubmit and onCancel write bitmaps to
 * BitmapCache, record Operation entries or restore the saved state, and both exits end in
 * resetState on the main thread, so init must run before begin, and begin before any gesture or
 * exit.
 */
package com.ralsato.graft.controller.shape

import app.config4.ComponentNavigator
import app.events.UiEvents
import com.ralsato.common_utils.LoadingUtils
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_utils.ImageDrawUtils
import com.ralsato.common_utils.ImageUtils3
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.R
import com.ralsato.graft.blend.GraftLayerHelper
import com.ralsato.graft.blend.MatrixUtils
import com.ralsato.graft.blend.BlendRenderContent
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.bean.Operation
import com.ralsato.graft.blend.build.BitmapLayerBuilder
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.delegate.TextLayerDelegate
import com.ralsato.graft.blend.touch.TouchDetector
import com.ralsato.graft.blend.touch.TouchPointer
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.GraftCtlShapeBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import com.ralsato.material.viewmodel.MaterialViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs

/**
 * Implements the detector, click and content callbacks itself, so every gesture, button press and
 * render callback lands in this one object and shares the mutable fields declared below.
 */
@Deprecated(message = "用NewShapeFillController")
class ShapeFillController(activity: AppCompatActivity,
                          rootLayout: View, DB: IncludeGraftControllerBinding,
                          renderContentBindView: RenderHost,
                          showAnimListener: (ValueAnimator) -> Unit,
                          hideAnimListener: (ValueAnimator) -> Unit,
                          marginStart: ((Int) -> Unit)? = null,
                          marginEnd: ((Int) -> Unit)? = null) : BlendController<GraftCtlShapeBinding>(activity, rootLayout, DB, renderContentBindView, showAnimListener, hideAnimListener, marginStart, marginEnd), TouchDetector.TouchListener, View.OnClickListener, RenderContent.ContentCallback {

    /**
     * Kept as a property because the constructor parameter is not one; it serves as the view-model
     * owner and as the lifecycle owner for every observer registered here.
     */
    private val hostActivity: AppCompatActivity = activity
    /**
     * Scoped to the activity, and only handed on to ShapePagerHelp in init.
     */
    private val materialViewModel: MaterialViewModel by hostActivity.viewModels()
    /**
     * Created lazily and reused across sessions; begin zeroes its translateOffset, onDragStart its
     * lastTouchPoint, and resetState calls its reset.
     */
    private val operating by lazy { ShapeTransformHelper() }
    private var pagerHelper: ShapePagerHelp? = null
    private val tempPoint: PointF = PointF()
    /**
     * Copy of the layer's layerMatrix2 taken at the start of prepareShapeContent, before anything
     * is baked; onCancel and a submit with no user change put it back.
     */
    private val savedMatrix = Matrix()
    /**
     * Position the current layer held in the list before begin swapped it to the top.
     */
    private var selectedIndex4 = 0
    /**
     * How many layers this session appended; onCancel removes exactly this many from the end,
     * generateANewLayer adds one per call, createNewContent forces it to 1, and resetState zeroes
     * it.
     */
    internal var layerCount: Int = 0
    /**
     * Mutable copy of the layer bitmap taken on the first add (layerCount 0); onCancel restores it
     * when contentCacheKey is null, and resetState recycles it afterwards.
     */
    private var cachedBitmap: Bitmap? = null //用于形状填充
    /**
     * Record built by makeOperation and held until onSubmit adds it to shapeTargetLayer's history;
     * reset4 clears it.
     */
    var currentOperation: Operation? = null
    /**
     * Created in begin only when the layer has no renderer; the add button, onSubmit,
     * makeOperation and pushOperation dereference it with !!, so they need begin to have set it.
     */
    internal var shapeTool: LayerShapeRenderer? = null //对于形状对象的一个工具类
    /**
     * True after a "none" choice; it turns on the renderer's layer clip, blocks content touches,
     * and makes onSubmit keep the fill bitmap instead of rendering a preview.
     */
    var isFillMode = false
    /**
     * Set by nearly every touch, click or nonzero corner radius, and also by begin when the layer
     * already carries shapeContent; onSubmit only renders a new preview while it is true.
     */
    internal var interacted: Boolean = false // 是否操作过
    /**
     * Only read and cleared here: when either flag is set, onCancel leaves the layer bitmap and
     * matrix alone, pendingLayer makes begin open the shape panel, and pendingOperation makes
     * createNewContent add a white layer.
     */
    var pendingLayer = false
    var pendingOperation = false
    /**
     * Whether the last down (onDown) or two-pointer tap (onSingleTapConfirmed) fell inside the
     * layer bounds or the mapped fill rect; scroll and two-finger handlers act only while it is
     * true.
     */
    private var touchHit: Boolean = false

    companion object {
        /** The height a shape is drawn at against its bitmap's (1: as the bitmap is); read as heightRatio too. */
        var aspectRatio = 1f
        val heightRatio: Float get() = aspectRatio
        fun aspectRatio(): Float = aspectRatio
        /**
         * Shared through the companion by every instance; the shapeLoading observer divides the
         * shape height by it when compensateAspect is set, e.g. height 600 with fillScale 2 gives
         * a target height of 300.
         */
        var fillScale = 1f
        /**
         * Companion values outlive any one controller, so resetState puts all three back to 1 at
         * the end of each session.
         */
        var contentScaleX = 1f
        var contentScaleY = 1f
    }

    // 0.未触及 1.拖动 2.缩放
    @Retention(AnnotationRetention.SOURCE)
    annotation class TouchTarget {
        companion object {
            const val NONE = 0
            const val DRAG = 1
            const val SCALE = 2
        }
    }

    /**
     * Built directly rather than through a provider, so it lives as long as this controller; init
     * hands it the render content.
     */
    internal var viewModel = ShapeFillViewModel()
    /**
     * Cache name of the layer's bitmap before prepareShapeContent replaced it; a non-null value
     * makes addDeformOperation record the bake, and lets cancel and submit reload the earlier
     * bitmap.
     */
    private var cacheKey: String? = null

    /**
     * Set in begin from whether the target is the background layer; when true the add button is
     * greyed out, two-finger fill adjustments do nothing, and the layer is not moved to the top.
     */
    internal var bgModeHd = false
    //控制 flip
    private var flipVertical = false
    private var flipHorizontal = false
    /**
     * Record of the flip, rotation or deformation that prepareShapeContent baked into the bitmap,
     * added to the layer history only through addDeformOperation.
     */
    private var deformOperation: Operation? = null

    /**
     * When non-null, onCancel reloads the layer bitmap from this key instead of cachedBitmap and
     * restores savedMatrix with draw bounds sized to that bitmap.
     */
    internal var contentCacheKey: String? = null

    private var currentCacheKey: String? = null

    /**
     * Layer that was current when begin ran; after the add button has created new layers the
     * current layer differs, which decides whether operations are held or pushed at once.
     */
    private var shapeTargetLayer: RenderLayer? = null

    /**
     * Registers one observer per loading flag, each acting only when the current layer has a
     * BitmapLayerDelegate; resetState removes them through removeObservers2, which is why begin
     * registers them again each session.
     */
    internal fun observeContentState() {
        viewModel.photoLoading.observe(hostActivity) {

            renderContent?.currentLayer?.getDelegateAs(BitmapLayerDelegate::class.java)?.let { layer ->

                renderContent?.drawBorder = false

                // On true the transforms are initialised and, outside background mode, the fill is
                // centred on the shape: first its pivot is moved to the origin, then both bitmap
                // rects are mapped through their transforms and the fill is shifted by the
                // difference of the centres, e.g. shape centre (300,400) and fill centre (250,350)
                // give a shift of (50,50).
                if (it) {

                    operating.initShapeTransform(renderContent!!, viewModel.shapeContent, viewModel.fillContent)

                    if (!bgModeHd) {
                        val fillPivotOfLocal = MatrixUtils.pivotOf(viewModel.fillContent.transform)

                        viewModel.fillContent.transform.postTranslate(-fillPivotOfLocal.x, -fillPivotOfLocal.y)

                        val shapePivotOfLocal1 = RectF(viewModel.shapeContent.bitmapRect)

                        viewModel.shapeContent.transform.mapRect(shapePivotOfLocal1)

                        val fillPivotOfLocal2 = RectF(viewModel.fillContent.bitmapRect)
                        viewModel.fillContent.transform.mapRect(fillPivotOfLocal2)

                        // 填充内容居中到形状
                        viewModel.fillContent.transform.postTranslate(
                            shapePivotOfLocal1.centerX() - fillPivotOfLocal2.centerX(),
                            shapePivotOfLocal1.centerY() - fillPivotOfLocal2.centerY()
                        )

                    }

                } else {
                    // On false, outside background mode, the layer matrix is pre-translated by the
                    // view model's tempPoint before both transforms are reset.
                    renderContent?.let { content ->
                        if (!bgModeHd) {
                            layer.layerMatrix2.preTranslate(viewModel.tempPoint.x, viewModel.tempPoint.y)
                            operating.resetShapeTransform(content, viewModel.shapeContent, viewModel.fillContent)
                        }
                    }
                    //判断是否左右翻转
                    if (layer.isFlipHorizontal && !viewModel.shapeContent.locked) {
                        viewModel.shapeContent.flipHorizontal()
                        viewModel.shapeContent.locked = true
                    }
                    //判断是否上下翻转
                    if (layer.isFlipVertical && !viewModel.shapeContent.needsRefresh) {
                        viewModel.shapeContent.flipVertical()
                        viewModel.shapeContent.needsRefresh = true
                    }
                }
            }
            renderContent?.refreshViewHost()
        }

        // Uses the shape bitmap's size as the target rect; with compensateAspect the height is
        // first truncated to an Int and then divided by fillScale.
        viewModel.shapeLoading.observe(hostActivity) {

            val renderLayer = renderContent?.currentLayer ?: return@observe
            val layer = renderLayer.getDelegateAs(BitmapLayerDelegate::class.java) ?: return@observe

            val targetBoundRect = if (viewModel.shapeContent.compensateAspect) {

                Rect(0, 0, viewModel.shapeContent.bitmapWidth.toInt(), (viewModel.shapeContent.bitmapHeight.toInt() / fillScale).toInt())
            } else {
                Rect(0, 0, viewModel.shapeContent.bitmapWidth.toInt(), viewModel.shapeContent.bitmapHeight.toInt())
            }

            // On true the fill's scaled rect is centred on the target, e.g. target 400x400 (centre
            // 200,200) and fill 600x300 (centre 300,150) give a shift of (-100,50), and any mirror
            // that an earlier false emission applied is flipped again and its marker cleared.
            if (it) {

                val fillPivotOfLocal = RectF()
                fillPivotOfLocal.set(0f, 0f, viewModel.fillContent.scaledWidth, viewModel.fillContent.scaledHeight)

                viewModel.fillContent.transform.postTranslate(targetBoundRect.centerX() - fillPivotOfLocal.centerX(), targetBoundRect.centerY() - fillPivotOfLocal.centerY())

                if (viewModel.fillContent.locked) {
                    viewModel.fillContent.flipHorizontal()
                    viewModel.fillContent.locked = false
                }
                if (viewModel.fillContent.needsRefresh) {
                    viewModel.fillContent.flipVertical()
                    viewModel.fillContent.needsRefresh = false
                }

            } else {
                // On false, outside background mode, the fill is rotated by minus the layer's
                // rotation about its own centre, so it appears upright, and only then centred on
                // the target.
                if (!bgModeHd) {
                    val fillPivotOfLocal = RectF()
                    fillPivotOfLocal.set(0f, 0f, viewModel.fillContent.scaledWidth, viewModel.fillContent.scaledHeight)

                    // 用 -rotation 抵消图层旋转
                    viewModel.fillContent.transform.postRotate(-MatrixUtils.getRotation(layer.layerMatrix2), fillPivotOfLocal.centerX(), fillPivotOfLocal.centerY())
                    //旋转归零后，再把中心放到目标中心
                    viewModel.fillContent.transform.postTranslate(targetBoundRect.centerX() - fillPivotOfLocal.centerX(), targetBoundRect.centerY() - fillPivotOfLocal.centerY())
                }

                //判断是否左右翻转
                if (layer.isFlipHorizontal && !viewModel.fillContent.locked) {
                    viewModel.fillContent.flipHorizontal()
                    viewModel.fillContent.locked = true
                }

                //判断是否上下翻转
                if (layer.isFlipVertical && !viewModel.fillContent.needsRefresh) {
                    viewModel.fillContent.flipVertical()
                    viewModel.fillContent.needsRefresh = true
                }

            }
            renderContent?.refreshViewHost()
        }
    }

    /**
     * Called from init after pagerHelper exists; the bottom tabs belong to the shared include
     * binding, the rest to this controller's binding.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun bindClickListeners() {

        binding?.let { group ->
            group.tvOrigin.setOnClickListener(this)
            includeBinding.bottomTitleBinding.bottomFill.setOnClickListener(this)
            includeBinding.bottomTitleBinding.bottomShape.setOnClickListener(this)
            group.ivGraftShapeAdd.setOnClickListener(this)

            group.isbShapeFillRoundCircle.setOnSeekBarChangeListener(object : IndicatorSeekBar.OnProgressListener {
                override fun onProgressChanged(seekBar: IndicatorSeekBar, progress: Float, fromUser: Boolean) {
                    // Only user drags change the radius; interacted stays true once any nonzero
                    // value has been seen, even if the bar returns to 0.
                    if (fromUser) {
                        shapeTool?.cornerRadius = progress
                        interacted = interacted || progress != 0f
                        renderContent?.refreshViewHost()
                    }
                }
                override fun onStartTrackingTouch(seekbar: IndicatorSeekBar?) {
                    super.onStartTrackingTouch(seekbar)
                }
                override fun onStopTrackingTouch(seekbar: IndicatorSeekBar?) {
                    super.onStopTrackingTouch(seekbar)
                }
            })

            // The renderer draws as a bitmap while the finger is on the bar; returning false
            // leaves the touch to the seek bar itself.
            group.isbShapeFillRoundCircle.setOnTouchListener { _, event ->
                when (event.action) {

                     MotionEvent.ACTION_DOWN -> shapeTool?.renderAsBitmap = true
                     MotionEvent.ACTION_UP -> shapeTool?.renderAsBitmap = false
                 }
                 false
            }

            // "None" enters fill mode: the radius is cleared, content touches are blocked and the
            // renderer clips to the layer.
            group.tvNone.setOnClickListener {
                it.isSelected = true
                group.tvOriginIsSelected.isSelected = false
                isFillMode = true
                resetRoundProgress()
                renderContent?.noTouch = true
                renderContent?.refreshViewHost()
                renderContent?.currentLayer?.getDelegateAs(BitmapLayerDelegate::class.java)?.let { layer ->
                    (layer.layerRenderer as? LayerShapeRenderer)?.useLayerClip = isFillMode
                }
                pagerHelper?.refreshShapeAdapter()
            }

            // "Original" leaves fill mode and resets the fill to the layer's own bitmap, then
            // switches the clip off.
            group.tvOriginIsSelected.setOnClickListener {
                it.isSelected = true
                group.tvNone.isSelected = false
                isFillMode = false
                renderContent?.noTouch = false
                resetRoundProgress()
                // 选中背景后，允许用户动“原图”
                renderContent?.currentLayer?.getDelegateAs(BitmapLayerDelegate::class.java)?.let { layer ->
                    layer.bitmap?.let { bitmap ->
                        viewModel.resetToOriginal(bitmap, layer)
                    }
                    (layer.layerRenderer as? LayerShapeRenderer)?.useLayerClip = isFillMode
                }

                pagerHelper?.refreshShapeAdapter()
            }
        }
    }

    override fun onClick(v: View) {
        // Matches by view identity; when binding is null its two branches compare against null and
        // so cannot match the non-null v.
        when (v) {

            // The fill tab opens the shape panel only while the view model is in content mode, and
            // the shape tab opens the fill panel only outside it.
            includeBinding.bottomTitleBinding.bottomFill -> {
                includeBinding.bottomTitleBinding.bottomFill.isSelected = true
                includeBinding.bottomTitleBinding.bottomShape.isSelected = false
                 if (viewModel.isContentMode) {
                     showShapePanel()
                 }
            }

            includeBinding.bottomTitleBinding.bottomShape -> {
                includeBinding.bottomTitleBinding.bottomFill.isSelected = false
                includeBinding.bottomTitleBinding.bottomShape.isSelected = true
                if (!viewModel.isContentMode) {
                    showFillPanel()
                }
            }

            // Outside background mode, the current shape result is baked into the layer on the IO
            // dispatcher: the first add copies the untouched bitmap, the preview at the current
            // corner radius becomes the layer bitmap and is cached under a fresh key, an operation
            // is recorded, and a new white layer is appended.
            binding?.ivGraftShapeAdd -> {
                if (!bgModeHd) {
                   // 不可以随意更改顺序
                   interacted = true
                   UiEvents.delayShowLoad()
                   scope.launch(Dispatchers.IO) {

                       val currentLayer = resolveCurrentLayer() ?: return@launch
                       val layer = currentLayer.getDelegateAs(BitmapLayerDelegate::class.java) ?: return@launch
                       if (interacted) {
                           if (layerCount == 0) {
                               // 这里缓存原来的bitmap
                               cachedBitmap = layer.bitmap?.copy(Bitmap.Config.ARGB_8888, true)
                           }
                           layer.bitmap = viewModel.createPreviewBitmap(shapeTool!!.cornerRadius, layer)
                           layer.setBitmapCallback(layer.bitmap!!) {}
                           val key = layer.createUniqueKey()
                           BitmapCache.of(layer.cacheDir).put(key, layer.bitmap)
                           layer.cacheKey = key

                       }
                       // While the current layer is still the one begin targeted, the record is
                       // only held for onSubmit; on a layer added earlier it goes straight into
                       // that layer's history.
                       if (shapeTargetLayer == resolveCurrentLayer()) {
                           makeOperation(resolveCurrentLayer()!!)
                       } else {
                           pushOperation()
                       }
                       generateANewLayer()
                       withContext(Dispatchers.Main) { UiEvents.hideLoad() }
                   }
               }
           }

            // Loading a photo for the current layer; the photoLoading observer then positions it.
            binding?.tvOrigin -> {
                renderContent?.currentLayer?.getDelegateAs(BitmapLayerDelegate::class.java)?.let { layer ->
                    interacted = true
                    UiEvents.delayShowLoad()
                    viewModel.loadPhoto(hostActivity, layer)
                }
            }
       }
   }

    // 如果按下的位置不在形状范围内则不需要可以拖动图层
    override fun onDown(event: MotionEvent): Boolean {
        interacted = true
        shapeTool?.let { layer ->
            if (layer.moveHandle.hitTest(event.x.toInt(), event.y.toInt(), layer.tempMatrix) == true) {
                touchTarget = TouchTarget.DRAG
                return@let
            }
            layer.scaleHandle.let {
                if (it.hitTest(event.x.toInt(), event.y.toInt(), layer.tempMatrix)) {
                    touchTarget = TouchTarget.SCALE
                }
            }
        }
        //按下是否在图形范围内，如果不在那么拖动手势不可用
        renderContent?.currentLayer?.let { layer ->
            layer.bounds?.let { bounds ->
                val fillPivotOfLocal = RectF(viewModel.fillContent.bitmapRect)
                // The fill rect is mapped first through the fill transform and then through the
                // layer matrix, so it is in the same coordinates as the event.
                viewModel.fillContent.transform.mapRect(fillPivotOfLocal)
                resolveCurrentLayer()?.getDelegateAs(BitmapLayerDelegate::class.java)?.let { layerTransform ->
                    layerTransform.layerMatrix2.mapRect(fillPivotOfLocal)
                }
                touchHit = bounds.contains(event.x, event.y) || fillPivotOfLocal.contains(event.x, event.y)

            }
        }
        // Returning false lets the detector keep processing this gesture.
        return false
    }

    @TouchTarget
    private var touchTarget: Int = TouchTarget.NONE

    /**
     * Fills the shape with the entry at this adapter position.
     */
    override fun onPositive(adapterPosition: Int) {
        viewModel.fillTheShape(adapterPosition, true, hostActivity)
    }

    override fun onPreDownFilter(preDownEvent: MotionEvent, event: MotionEvent) = false

    /**
     * Any content touch counts as an interaction and is consumed.
     */
    override fun onContentTouch(renderContent: RenderContent, event: MotionEvent): Boolean {
        interacted = true
        return true
    }

    override val containerId: Int get() = R.id.ll_ctl_layout
    override val stubId: Int get() = R.id.ctl_shape
    override val layoutIndex: Int get() = 25
    override val titleRes: Int get() = R.string.graft_btn_ctl_shape
    override val layoutRes: Int get() = R.layout.graft_ctl_sticker
    override fun consumeTouch3(event: MotionEvent): Boolean  = false
    override val rootId: Int get() = R.id.ctl_shape_stub

    /**
     * pagerHelper needs renderContent to be non-null; "original" starts selected.
     */
    override fun init() {

        viewModel.renderContent = renderContent

        binding?.let {  group ->
            group.tvNone.isSelected = false
            group.tvOriginIsSelected.isSelected = true
            pagerHelper = ShapePagerHelp(renderContent!!, hostActivity, group.rvShapeTitle, group.vpShapeContent, group.vpFillContent, viewModel, materialViewModel) { position, item ->
                item?.let { onItemClick(position, it) }
            }
        }
        bindClickListeners()
    }

    /**
     * Item flags are checked in a fixed order (VIP, colour picker, original, none, album, plain
     * content), so an item with several flags takes the first branch; every branch that runs ends
     * by syncing the renderer's clip with isFillMode.
     */
    internal fun onItemClick(position: Int, item: ShapeContentBean) {
        interacted = true
        renderContent?.currentLayer?.getDelegateAs(BitmapLayerDelegate::class.java)?.let { layer ->
            if (item.imageBean?.needVip == true) {
                ComponentNavigator.openVipOrSdVvNoArgs()
            } else if (item.colorPicker) {
                colorDialog.show { index -> viewModel.fillTheShape(index, true, hostActivity) }
            } else if (item.origin) {
                isFillMode = false
                renderContent?.noTouch = false
                resetRoundProgress()
                layer.bitmap?.let { bitmap ->
                    viewModel.resetToOriginal(bitmap, layer)
                }
            } else if (item.none) {
                isFillMode = true
                resetRoundProgress()
                renderContent?.noTouch = true
                renderContent?.refreshViewHost()
            } else if (item.isAlbum) {
                viewModel.loadPhoto(hostActivity, layer)
            } else {
                // Picking plain content in content mode leaves fill mode and clears both the none
                // and original selections.
                if (viewModel.isContentMode) {
                    isFillMode = false
                    renderContent?.noTouch = false
                    resetRoundProgress()
                    binding?.tvNone?.isSelected = false
                    binding?.tvOriginIsSelected?.isSelected = false
                }
                viewModel.onContentClick(item, hostActivity)
            }
            (layer.layerRenderer as? LayerShapeRenderer)?.useLayerClip = isFillMode
        }
    }

    /**
     * The restore runs on the IO dispatcher, while hideLoad and super.onCancel run at once without
     * waiting; resetState and the redraw follow on the main thread.
     */
    override fun onCancel(onEnd: ((Int) -> Unit)?) {
         UiEvents.delayShowLoad()
         renderContent?.let { content ->
             scope.launch(Dispatchers.IO) {
                 viewModel.fillContent.transform.reset()
                 viewModel.shapeContent.transform.reset()

                 // Both contents are marked as aspect-compensated again, the state they have
                 // before any shape choice.
                 viewModel.shapeContent.compensateAspect = true
                 viewModel.fillContent.compensateAspect = true

                 // Outside background mode the appended layers are dropped first, so
                 // selectLastLayer lands on the original layer before its bitmap is restored.
                 if (!bgModeHd) {
                     removeLastLayers()

                     if (!pendingLayer && !pendingOperation) {
                         renderContent?.operating?.selectLastLayer()
                         resolveCurrentLayer()?.getDelegateAs(BitmapLayerDelegate::class.java)?.let { layer ->
                             if (contentCacheKey != null) {
                                 val cache = BitmapCache.of(layer.cacheDir)
                                 layer.bitmap = cache.get(contentCacheKey!!)
                             } else {
                                 // 恢复缓存的原图
                                 cachedBitmap?.let { bmp ->
                                     layer.bitmap = bmp.copy(Bitmap.Config.ARGB_8888, true)
                                 }
                             }
                         }
                     }
                 }

                 // Restore order: with contentCacheKey the saved matrix is used; otherwise a baked
                 // layer gets its pre-bake source and matrix values back from cacheKey, and an
                 // unbaked one gets savedMatrix.
                 if (!pendingLayer && !pendingOperation) {

                     val layer = resolveCurrentLayer()?.getDelegateAs(BitmapLayerDelegate::class.java)
                     layer?.let { bitmapLayer ->
                         bitmapLayer.layerRenderer = null
                         if (contentCacheKey != null) {
                             bitmapLayer.layerMatrix2.set(savedMatrix)
                             bitmapLayer.setDrawBounds(0, 0, bitmapLayer.bitmap!!.width, bitmapLayer.bitmap!!.height)
                         } else {
                             cacheKey?.let { key ->
                                 bitmapLayer.sourceBitmap = BitmapCache.of(bitmapLayer.cacheDir).get(key)
                                 bitmapLayer.cacheKey = cacheKey
                                 savedMatrixValues?.let { matrixValues ->
                                     bitmapLayer.layerMatrix2.setValues(matrixValues)
                                 }
                             } ?: run {
                                 bitmapLayer.layerMatrix2.set(savedMatrix)
                                 bitmapLayer.setDrawBounds(0, 0, bitmapLayer.bitmap!!.width, bitmapLayer.bitmap!!.height)
                             }
                         }
                     }
                 }

                 withContext(Dispatchers.Main) {
                     resetState()
                     content.refreshViewHost()
                 }

             }
         }
         UiEvents.hideLoad()
         super.onCancel(onEnd)
     }

    /**
     * The super call is wrapped in a lambda and invoked on the main thread at each exit of the
     * coroutine, after resetState.
     */
    override fun onSubmit(onEnd: ((Int) -> Unit)?) {
        UiEvents.showLoad()
        val superOnSubmit = {
            super.onSubmit(onEnd)
        }
        scope.launch(Dispatchers.IO) {
            val layerDelegate = resolveCurrentLayer()?.getDelegateAs(BitmapLayerDelegate::class.java)
            if (layerDelegate == null) {
                withContext(Dispatchers.Main) {
                    resetState()
                    superOnSubmit()
                }
                return@launch
            }
            layerDelegate.layerRenderer = null
            // With a user change outside fill mode the preview is rendered; in background mode it
            // becomes the source bitmap and the matrix is shifted by the view model's centre
            // offset, otherwise it simply replaces the layer bitmap.
            if (interacted && !isFillMode) {
                val src = viewModel.createPreviewBitmap(shapeTool!!.cornerRadius, layerDelegate)
                if (bgModeHd) {
                    layerDelegate.bitmap?.let { bitmap ->
                        val scale = bitmap.width / src.width.toFloat()
                        val dest = Bitmap.createBitmap((src.width * scale).toInt(), (src.height * scale).toInt(), Bitmap.Config.ARGB_8888)
                        val canvas = ImageUtils3.obtainCanvas()
                        canvas.setBitmap(dest)
                        ImageDrawUtils.drawBitmapAtOrigin(src, canvas)
                        ImageUtils3.releaseCanvas(canvas)

                        layerDelegate.sourceBitmap = src
                        layerDelegate.layerMatrix2.preTranslate(ShapeFillViewModel.centerOffsetX, ShapeFillViewModel.centerOffsetY)
                    }

                } else {

                    layerDelegate.bitmap = src
                }
                saveContentCache()
                resolveCurrentLayer()?.getDelegateAs(BitmapLayerDelegate::class.java)?.let {
                    it.setBitmapCallback(it.bitmap!!) {} //重置delegate内部状态
                }
            } else {
                // With no change, a baked layer gets its earlier bitmap back and the saved matrix;
                // in fill mode a copy of the fill bitmap becomes the layer bitmap and the fill
                // transform is prepended to the layer matrix.
                if (!isFillMode) {
                    cacheKey?.let { key ->
                        layerDelegate.bitmap = BitmapCache.of(layerDelegate.cacheDir).get(key)
                    }
                    layerDelegate.layerMatrix2.set(savedMatrix)
                } else {

                    layerDelegate.bitmap = viewModel.fillContent.bitmap.copy(Bitmap.Config.ARGB_8888, true)
                    layerDelegate.layerMatrix2.preConcat(viewModel.fillContent.transform)

                    saveContentCache()
                }
                layerDelegate.bitmap?.let {
                    layerDelegate.setDrawBounds(0, 0, it.width, it.height)
                }
            }

            // Draw bounds are always resized to whatever bitmap the layer ends with.
            layerDelegate.bitmap?.let { layerDelegate.setDrawBounds(0, 0, it.width, it.height) }

            // 仅当图层 为用户添加过的图层
            if (shapeTargetLayer != null && shapeTargetLayer != resolveCurrentLayer()) {
                currentOperation?.let { operation ->
                    shapeTargetLayer?.getDelegateAs(BitmapLayerDelegate::class.java)?.let { targetDelegate ->
                        targetDelegate.operations?.add(operation)
                        targetDelegate.operations?.endUpdate() //可以进行操作回撤
                    }
                }
            }

            // The current layer also gets its own record, so after adds both the target and the
            // final layer carry one.
            pushOperation()

            withContext(Dispatchers.Main) {
                resetState()
                superOnSubmit()
            }
        }
    }

    /**
     * DRAG and SCALE move the shape via its handles; otherwise a scroll that began inside the
     * content rotates the shape. The result is consumed unless touchMode equals 3.
     */
    override fun onScrollTouch(downEvent: MotionEvent, curEvent: MotionEvent, distanceX: Float, distanceY: Float, firstScroll: Boolean): Boolean {
        return when (touchTarget) {
            TouchTarget.DRAG -> {
                operating.scaleShapeToTouch(renderContent, viewModel.shapeContent, curEvent, anchorView.translationY)
                renderContent?.touchMode != 3
            }
            TouchTarget.SCALE -> {
                operating.rotateShapeToTouch(renderContent, viewModel.shapeContent, curEvent, shapeTool?.scaleHandle, shapeTool!!.tempMatrix)
                renderContent?.touchMode != 3
            }
            else -> {
                if (renderContent?.touchMode != 3 && touchHit) {
                    operating.rotateShape(renderContent, distanceX, distanceY, viewModel, bgModeHd, shapeTool?.center)
                }
                if (renderContent?.touchMode == 3) false else touchHit
            }
        }
    }

    override fun onRenderRefresh() {}

    override fun onFlingTouch(downEvent: MotionEvent, touch: MotionEvent) = super<TouchDetector.TouchListener>.onFlingTouch(downEvent, touch)

    override fun onContentHide() = super<RenderContent.ContentCallback>.onContentHide()

    /**
     * Float.MIN_VALUE is the smallest positive float, not a negative one; the renderer is cast
     * with as, so a renderer of any other type throws here.
     */
    override suspend fun onDragStart(downEvent: MotionEvent, longitudinal: Float, transverse: Float): Boolean {
        touchTarget = TouchTarget.NONE
        operating.lastTouchPoint.set(Float.MIN_VALUE, Float.MIN_VALUE)
        resolveCurrentLayer()?.getDelegateAs(BitmapLayerDelegate::class.java)?.let { layerDelegate ->
            layerDelegate.layerRenderer?.let {
                (it as LayerShapeRenderer).drawDisabled = false
            }
        }
        return false
    }

    /**
     * Limits which layer names this controller accepts.
     */
    override fun getAllowedLayerNames(): Array<String> = arrayOf("DEFAULT_BG_LAYER", "DEFAULT_FG_LAYER")

    /**
     * Drops the held record and target before the base reset.
     */
    override fun reset4() {
        currentOperation = null
        shapeTargetLayer = null
        super.reset4()
    }

    /**
     * A two-pointer tap updates touchHit only when both pointers exist, requiring each to be
     * inside the bounds or the mapped fill rect; otherwise the previous value is returned.
     */
    override fun onSingleTapConfirmed(event: MotionEvent, one: TouchPointer?, two: TouchPointer?): Boolean {
        //两指都需在图形范围内，否则拖动手势不可用
        renderContent?.currentLayer?.let { layer ->  layer.bounds?.let { bounds ->
            if (one != null && two != null) {
                val fillPivotOfLocal = RectF(viewModel.fillContent.bitmapRect)
                viewModel.fillContent.transform.mapRect(fillPivotOfLocal)
                resolveCurrentLayer()?.getDelegateAs(BitmapLayerDelegate::class.java)?.let {
                    it.layerMatrix2.mapRect(fillPivotOfLocal)
                }
                touchHit = (bounds.contains(one.x, one.y) || fillPivotOfLocal.contains(one.x, one.y)) && (bounds.contains(two.x, two.y) || fillPivotOfLocal.contains(two.x, two.y))

            }
        }
        }
        return touchHit
    }

    /**
     * Takes the cache name from the current layer or, failing that, from the first layer, which
     * needs the list to be non-empty; with no name it hides the loader and returns false,
     * otherwise it returns true.
     */
    private suspend fun createNewContent(): Boolean = withContext(Dispatchers.IO) {

        // 当前图层的缓存名，没有则取第一个图层的
        val cacheName = renderContent?.currentLayer?.getDelegateAs(BitmapLayerDelegate::class.java)?.cacheName
            ?: renderContent?.layers?.get(0)?.getDelegateAs(BitmapLayerDelegate::class.java)?.cacheName

        if (cacheName != null) {
            // With pendingOperation a white square layer as wide as the screen is appended and
            // selected, and layerCount becomes 1 so cancel removes it.
            if (pendingOperation) {
                layerCount = 1  //新增图层之后
                renderContent?.layers?.get(0)?.getDelegateAs(BitmapLayerDelegate::class.java)
                val contentWidth = ScreenUtils.getAppScreenWidth()
                val bitmap = Bitmap.createBitmap(contentWidth, contentWidth, Bitmap.Config.ARGB_8888)
                Canvas(bitmap).drawColor(Color.WHITE) // 填充白色背景
                renderContent?.operating?.let { contentOperating ->
                    contentOperating.addLayer(BitmapLayerBuilder.factory.create(hostActivity, cacheName, bitmap).withTitle("FG_IMAGE_LAYER"), false)
                    contentOperating.selectLastLayer()
                }
            }
            return@withContext true
        }
        withContext(Dispatchers.Main) { UiEvents.hideLoad() }
        false
    }

    /**
     * Removing by owner drops every observer tied to the activity on these four LiveData, not only
     * the ones added in observeContentState.
     */
    internal fun removeObservers2() {
        viewModel.categoryList.removeObservers(hostActivity)
        viewModel.contentList.removeObservers(hostActivity)
        viewModel.photoLoading.removeObservers(hostActivity)
        viewModel.shapeLoading.removeObservers(hostActivity)
    }

    /**
     * Detaches the renderer from the previous layer, appends a white square layer, e.g. 1080x1080
     * for a screen width of 1080, selects it and installs shapeTool on the main thread, then
     * clears the corner radius in both the seek bar and the renderer.
     */
    private suspend fun generateANewLayer() {
        val content = renderContent ?: return
        UiEvents.showLoad()

        content.currentLayer?.delegate?.layerRenderer = null
        content.layers[0]?.getDelegateAs(BitmapLayerDelegate::class.java)
        val contentWidth = ScreenUtils.getAppScreenWidth()
        val bitmap = Bitmap.createBitmap(contentWidth, contentWidth, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE) // 填充白色背景
        val contentOperating = content.operating
        contentOperating.addLayer(BitmapLayerBuilder.factory.create(hostActivity, content.cacheName, bitmap).withTitle("FG_IMAGE_LAYER"), false)
        contentOperating.selectLastLayer()
        content.currentLayer?.getDelegateAs(BitmapLayerDelegate::class.java)?.let {
            withContext(Dispatchers.Main) { it.layerRenderer = shapeTool }
        }

        layerCount++
        viewModel.generateNewLayer(content, hostActivity)
        withContext(Dispatchers.Main) { binding?.isbShapeFillRoundCircle?.setProgress(0f) }  // 要清零 圆角
        shapeTool?.cornerRadius = 0f

        interacted = true
        UiEvents.hideLoadDialog.post(true)
    }

    /**
     * This builds the same record as pushOperation but does not add it to any history. It is held
     * in currentOperation until onSubmit attaches it to shapeTargetLayer.
     */
    private suspend fun makeOperation(selectedLayer: RenderLayer) {
        val layer = selectedLayer.getDelegateAs(BitmapLayerDelegate::class.java) ?: return
        // 新增一个操作记录
        val operation = Operation("shape")
        val fillKey = layer.fillKey()
        val shapeKey = layer.shapeKey()
        withContext(Dispatchers.IO) {
            // The fill bitmap is cached only when there is no caption; otherwise the caption is
            // stored as fillHDPath and also becomes the layer's srcPath.
            if (viewModel.fillContent.caption == null) {
                BitmapCache.of(layer.cacheDir + "/shape").put(fillKey, viewModel.fillContent.bitmap)
            }
            BitmapCache.of(layer.cacheDir + "/shape").put(shapeKey, viewModel.shapeContent.bitmap)
        }
        operation.fillCacheKey = fillKey
        operation.shapeContentCCacheKey = shapeKey
        operation.shapeFillMatrixData = FloatArray(9)
        val fillMatrix = viewModel.fillContent.displayMatrix
        // Divides the fill matrix by fillScale after its other transforms; with fillScale 2 every
        // mapped coordinate is halved.
        fillMatrix.postScale(1 / viewModel.fillScale, 1 / viewModel.fillScale)
        // A pre-scale of -1 about the bitmap centre maps x to width - x, e.g. width 400 sends 100
        // to 300; the vertical mirror does the same on y.
        if (flipHorizontal) {
            fillMatrix.preScale(-1F, 1F, viewModel.fillContent.bitmapWidth / 2f, viewModel.fillContent.bitmapHeight / 2f)
        }
        if (flipVertical) {
            fillMatrix.preScale(1F, -1F, viewModel.fillContent.bitmapWidth / 2f, viewModel.fillContent.bitmapHeight / 2f)
        }
        fillMatrix.getValues(operation.shapeFillMatrixData)

        operation.shapeContentMatrixData = FloatArray(9)
        val shapeMatrix: Matrix = viewModel.shapeContent.displayMatrix
        // The shape matrix is scaled in bitmap space (preScale), unlike the fill's postScale.
        shapeMatrix.preScale(1 / viewModel.shapeScale, 1 / viewModel.shapeScale) //x y都相同所以缩放相同
        LogUtils.e("ppp", "tempShapeMatrix $shapeMatrix")
        shapeMatrix.getValues(operation.shapeContentMatrixData)
        operation.roundDegree = shapeTool!!.cornerRadius
        operation.newFill = !viewModel.fillContent.compensateAspect
        operation.newShape = !viewModel.shapeContent.compensateAspect

        operation.fillHDPath = viewModel.fillContent.caption
        operation.fillHDPath?.let { layer.srcPath = it }
        // Stored as 0 when the layer had unequal x and y scale, otherwise 1.
        operation.fillShrinkScale = if (shrinkFill) 0f else 1f
        operation.isBgModeHD = bgModeHd
        currentOperation = operation
        UiEvents.hideLoadDialog.post(true)
    }

    /**
     * Adds the baked flip, rotation or deformation only when something was baked (cacheKey set);
     * endUpdate is left to pushOperation, which calls it after its own add.
     */
    private suspend fun addDeformOperation() {
        if (cacheKey != null) {
            resolveCurrentLayer()?.getDelegateAs(BitmapLayerDelegate::class.java)?.let { layer ->
                deformOperation?.let { operation ->
                    layer.operations?.add(operation)
                }
            }
        }
    }

    /**
     * Same record as makeOperation, but added straight to the current layer's history and closed
     * with endUpdate.
     */
    private suspend fun pushOperation() {
        addDeformOperation()
        val layer = resolveCurrentLayer()?.getDelegateAs(BitmapLayerDelegate::class.java) ?: return
        val operation = Operation("shape")
        val fillKey = layer.fillKey()
        val shapeKey = layer.shapeKey()
        withContext(Dispatchers.IO) {
            if (viewModel.fillContent.caption == null) {
                BitmapCache.of(layer.cacheDir + "/shape").put(fillKey, viewModel.fillContent.bitmap)
            }
            BitmapCache.of(layer.cacheDir + "/shape").put(shapeKey, viewModel.shapeContent.bitmap)
        }
        operation.fillCacheKey = fillKey
        operation.shapeContentCCacheKey = shapeKey
        operation.shapeFillMatrixData = FloatArray(9)
        val fillMatrix = viewModel.fillContent.displayMatrix
        fillMatrix.postScale(1 / viewModel.fillScale, 1 / viewModel.fillScale)
        if (flipHorizontal) {
            fillMatrix.preScale(-1F, 1F, viewModel.fillContent.bitmapWidth / 2f, viewModel.fillContent.bitmapHeight / 2f)
        }
        if (flipVertical) {
            fillMatrix.preScale(1F, -1F, viewModel.fillContent.bitmapWidth / 2f, viewModel.fillContent.bitmapHeight / 2f)
        }
        fillMatrix.getValues(operation.shapeFillMatrixData)

        operation.shapeContentMatrixData = FloatArray(9)
        val shapeMatrix: Matrix = viewModel.shapeContent.displayMatrix
        shapeMatrix.preScale(1 / viewModel.shapeScale, 1 / viewModel.shapeScale)
        shapeMatrix.getValues(operation.shapeContentMatrixData)
        operation.roundDegree = shapeTool!!.cornerRadius
        operation.newFill = !viewModel.fillContent.compensateAspect
        operation.newShape = !viewModel.shapeContent.compensateAspect

        operation.fillHDPath = viewModel.fillContent.caption
        operation.fillHDPath?.let { layer.srcPath = it }
        operation.fillShrinkScale = if (shrinkFill) 0f else 1f
        operation.isBgModeHD = bgModeHd
        layer.operations?.add(operation)
        layer.operations?.endUpdate()
        UiEvents.hideLoadDialog.post(true)
    }

    // 删除 layerCount个图层
    private fun removeLastLayers() {
        renderContent?.let { content ->
            var i = content.layers.size - 1
            var reduce = layerCount
            while (reduce > 0 && i >= 0) {
                content.layers.removeAt(i--)
                reduce--
            }
        }
    }


    /**
     * True when the layer's x and y scales differ, set in prepareShapeContent.
     */
    private var shrinkFill = false
    /**
     * Hold alignOnRelease and mergeSameLayer as they were when begin turned them off; resetState
     * writes them back.
     */
    private var savedHidden = false
    private var savedLocked = false

    // 重置所有的状态
    internal fun resetState() {
        flipVertical = false
        flipHorizontal = false
        cacheKey = null
        savedMatrixValues = null
        deformOperation = null
        viewModel.resetTransform()
        operating.reset()
        shapeTool?.resetTransform()
        fillScale = 1f
        contentScaleX = 1f
        contentScaleY = 1f
        layerCount = 0
        pendingOperation = false
        pendingLayer = false
        removeObservers2()
        interacted = false
        isFillMode = false
        tempPoint.set(0f, 0f)
        includeBinding.bottomTitleBinding.shapeGroup.visibility = View.INVISIBLE
        includeBinding.bottomTitleBinding.title.visibility = View.VISIBLE

            renderContent?.let { content ->
                content.alignOnRelease = savedHidden
                content.mergeSameLayer = savedLocked
                content.noTouch = false

                // The current layer is made non-editable and loses its shape bitmap before the
                // redraw.
                content.currentLayer?.run {
                    content.setCanEdit1(false)
                    getDelegateAs(BitmapLayerDelegate::class.java)?.run { setShapeBitmap(null) }
                }
                content.refreshViewHost()
            }

        // Recycled only after onCancel has taken its own copy, since cancel restores before
        // calling this.
        cachedBitmap?.recycle()
        cachedBitmap = null

        // The renderer is detached last, after the redraw above.
        renderContent?.currentLayer?.delegate?.layerRenderer = null
    }

    /**
     * Clears the radius in both the seek bar and the renderer so they stay in step.
     */
    fun resetRoundProgress() {
        binding?.isbShapeFillRoundCircle?.setProgress(0f)
        shapeTool?.cornerRadius = 0f
    }

    /**
     * Any index other than -1 also resets the pager selection; begin passes 1.
     */
    private fun showFillPanel(index: Int = -1) {
        pagerHelper?.showShapeTitles()
        if (index != -1) {

            pagerHelper?.resetSelection()
        }

        binding?.ivGraftShapeAdd?.visibility = View.VISIBLE
        binding?.tvOrigin?.visibility = View.INVISIBLE
        includeBinding.bottomTitleBinding.bottomShape.isSelected = true
        includeBinding.bottomTitleBinding.bottomFill.isSelected = false
        includeBinding.bottomTitleBinding.bottomShape.invalidate()
        includeBinding.bottomTitleBinding.bottomFill.invalidate()
    }

    private fun showShapePanel() {
        pagerHelper?.showBackgroundTitles()
        includeBinding.bottomTitleBinding.bottomShape.isSelected = false
        includeBinding.bottomTitleBinding.bottomFill.isSelected = true
        binding?.ivGraftShapeAdd?.visibility = View.INVISIBLE
        binding?.tvOrigin?.visibility = View.VISIBLE
    }

    // 缓存当前图层矩阵的值
    private var savedMatrixValues: FloatArray? = null

    /**
     * 把当前图层的旋转、翻转、变形烘焙进 bitmap，并保存恢复所需的状态
     */
    fun prepareShapeContent() {
        renderContent?.currentLayer?.let { layer ->
            layer.getDelegateAs(BitmapLayerDelegate::class.java)?.let { layerDelegate ->
                savedMatrix.set(layerDelegate.layerMatrix2)
                val flipX = layerDelegate.isFlipHorizontal
                val flipY = layerDelegate.isFlipVertical
                // A background layer is rebuilt only when it is rotated or flipped: the cropped
                // bitmap replaces the source, the flips are cleared, and setRectToRect maps the
                // new originalRectF onto the old one so the layer keeps its place on screen.
                if (layer.isBackgroundLayer) {
                    val rRotation = layerDelegate.computeRotationHandleAngle()
                    if (rRotation != 0f || flipX || flipY) {

                        val originalSrcBitmap2 = layerDelegate.newSrcRender()
                        GraftLayerHelper.instance.cropBitmap(originalSrcBitmap2, rRotation, flipX, flipY, true)?.let { resultBitmap ->
                            val original = RectF(layerDelegate.originalRectF)
                            cacheKey = layerDelegate.cacheKeyName()
                            //保存当前状态
                            val matrixValues = FloatArray(16)
                            savedMatrixValues = matrixValues
                            layerDelegate.layerMatrix2.getValues(matrixValues)
                            // 保存当前操作，用于形状放弃
                            deformOperation = if (rRotation == 0f) layerDelegate.flipOperationValue() else layerDelegate.rotateOperationValue()
                            layerDelegate.setFlipHorizontal(false)
                            layerDelegate.setFlipVertical(false)
                            layerDelegate.sourceBitmap = resultBitmap
                            val uniqueKey = layerDelegate.createUniqueKey()
                            BitmapCache.of(layerDelegate.cacheDir).put(uniqueKey, resultBitmap)
                            layerDelegate.cacheKey = uniqueKey
                            layerDelegate.layerMatrix2.setRectToRect(layerDelegate.originalRectF, original, Matrix.ScaleToFit.FILL)
                        }

                    }

                } else {
                    // Other layers are rendered to a bitmap; the values saved here come from
                    // layerMatrix, while the scales below come from layerMatrix2.
                    val bitmap = GraftLayerHelper.instance.bitmapOf(layer, 1)
                    bitmap?.let {
                        //保存当前状态
                        val matrixValues = FloatArray(16)
                        savedMatrixValues = matrixValues
                        layer.layerMatrix.getValues(matrixValues)
                        cacheKey = layerDelegate.cacheKeyName()

                        flipVertical = flipY
                        flipHorizontal = flipX
                        val scaleX = abs(MatrixUtils.getScaleX(layerDelegate.layerMatrix2))
                        val scaleY = abs(MatrixUtils.getScaleY(layerDelegate.layerMatrix2))
                        val uniqueKey = layerDelegate.createUniqueKey()
                        BitmapCache.of(layerDelegate.cacheDir).put(uniqueKey, it)
                        layerDelegate.cacheKey = uniqueKey
                        shrinkFill = abs(scaleX) != abs(scaleY)
                            layerDelegate.sourceBitmap = it
                            // 变形适配
                            val sx: Float
                            val sy: Float
                            // Scales are normalised so the larger becomes 1, e.g. scaleX 2 and
                            // scaleY 1 give sx 1, sy 0.5, and the pre-scale of (1, 2) evens out
                            // the bitmap's stretch.
                            if (scaleX > scaleY) {
                                sx = 1f
                                sy = scaleY / scaleX
                            } else {
                                sy = 1f
                                sx = scaleX / scaleY
                            }
                        layerDelegate.layerMatrix2.preScale(1 / sx, 1 / sy)

                        // Records layer size and flip so the deformation can be added to history
                        // by addDeformOperation.
                        val operation = Operation("DEFORMATION")
                        operation.deformationW = layerDelegate.layerWidth.toFloat()
                        operation.deformationH = layerDelegate.layerHeight.toFloat()
                        operation.horizontalFlip = flipX
                        operation.verticalFlip = flipY
                        deformOperation = operation
                    }
                }
            }
        }
    }


    /**
     * Does its work only when launchBegin reports state 1; the loader shown here is hidden at the
     * end of that block.
     */
    override fun begin(): Boolean {
        UiEvents.delayShowLoad()

        return super.launchBegin { state ->
            if (state != 1) return@launchBegin

            binding?.isbShapeFillRoundCircle?.setProgress(0f) // 清零圆角

            renderContent?.let { content ->
                awaitLayersReady()
                // 文字图层先转为 bitmap 图层
                content.currentLayer?.let {
                    if (it.delegateInstance is TextLayerDelegate) {
                        // Text layers become bitmap layers first, because everything below expects
                        // a BitmapLayerDelegate.
                        ensureTextUtils()
                        textUtils?.makeToBitmapLayer(it, content.cacheName)
                    }
                }

                // The target is recorded and the layer prepared before createNewContent, so
                // savedMatrix and cacheKey describe the original layer rather than an added one.
                shapeTargetLayer = content.currentLayer
                prepareShapeContent()

                // Alignment and merging are switched off for the session, and editing stays
                // enabled only on the background layer.
                if (createNewContent()) {
                    savedHidden = content.alignOnRelease
                    savedLocked = content.isMergeSameLayer
                    content.alignOnRelease = false
                    content.mergeSameLayer = false
                    content.currentLayer?.let {
                        content.setCanEdit1(it.isBackgroundLayer)
                        bgModeHd = it.isBackgroundLayer
                    }
                }
            }

            renderContent?.currentLayer?.let { layer ->
                layer.getDelegateAs(BitmapLayerDelegate::class.java)?.let { d ->
                    currentCacheKey = d.cacheKeyName()

                    renderContent?.let { content ->
                        content.shapeMode = true
                        content.enableDrag = true
                        content.contentCallback = this@ShapeFillController
                    }

                    d.bitmap?.let {
                        observeContentState()
                        viewModel.initEntities(it, d)
                        // A layer that already carries shapeContent counts as changed, so
                        // submitting bakes it even without new touches.
                        interacted = d.shapeContent != null
                    }

                    if (pendingLayer) showShapePanel() else showFillPanel(1)

                    includeBinding.bottomTitleBinding.shapeGroup.visibility = View.VISIBLE
                    includeBinding.bottomTitleBinding.title.visibility = View.INVISIBLE

                    // A renderer already on the layer is kept, and shapeTool then keeps whatever
                    // value it had.
                    if (d.layerRenderer == null) {
                        shapeTool = LayerShapeRenderer(viewModel.shapeContent, viewModel.fillContent, renderContent!! as BlendRenderContent)
                        shapeTool?.bgModeHd = bgModeHd
                        viewModel.bgModeHd = bgModeHd
                        d.layerRenderer = shapeTool
                    }

                    operating.translateOffset.set(0f, 0f)
                }
            }

            binding?.ivGraftShapeAdd?.let { ivGraftShapeAdd ->
                if (bgModeHd) {
                    ivGraftShapeAdd.isSelected = false
                    ivGraftShapeAdd.setColorFilter(ivGraftShapeAdd.context.resources.getColor(com.ralsato.common_ui.R.color.gray_200, null))
                } else {
                    ivGraftShapeAdd.isSelected = true
                    ivGraftShapeAdd.setColorFilter(ivGraftShapeAdd.context.resources.getColor(com.ralsato.common_ui.R.color.gray_600, null))
                }
            }

            // 非背景模式下把当前图层移到最上层
            if (!bgModeHd) {
                // The current layer is swapped with the last one and selected, so shape editing
                // draws on top.
                renderContent?.let { content ->
                    selectedIndex4 = content.layers.indexOf(content.currentLayer)
                    content.currentLayer?.let { layer -> moveLayerTo(layer, content.layers.size - 1) }
                    content.operating.selectLastLayer()
                }
            }

            UiEvents.hideLoad()
        }
    }

    /**
     * Swaps two entries rather than shifting, e.g. [A,B,C] moving A to 2 gives [C,B,A]; indices
     * out of range leave the list unchanged.
     */
    internal fun moveLayerTo(selectedLayer: RenderLayer, topIndex: Int) {
        renderContent?.let { content ->
            val index = content.layers.indexOf(selectedLayer)
            if (index >= 0 && topIndex < content.layers.size && topIndex >= 0) {
                content.layers[index] = content.layers[topIndex]
                content.layers[topIndex] = selectedLayer
            }
        }
    }

    // 双指中心移动手势
    override fun onTouchMoveCenter(one: TouchPointer, two: TouchPointer, deltaX: Float, deltaY: Float, firstScroll: Float): Boolean {
        // In background mode the gesture is consumed without changing anything; otherwise the fill
        // width follows the two-finger centre while the touch started inside the content.
        if (bgModeHd) return true
        if (renderContent?.touchMode != 3 && touchHit) {
            operating.adjustFillWidth(renderContent, viewModel, deltaX, deltaY, firstScroll)
        }
        return touchHit
    }

    override fun onTouchMoveSecond(one: TouchPointer, two: TouchPointer, deltaX: Float, deltaY: Float, firstScroll: Float): Boolean {
        // Same gating as onTouchMoveCenter, but the second finger's movement adjusts the fill
        // offset.
        if (bgModeHd) return true
        if (renderContent?.touchMode != 3 && touchHit) {
            operating.adjustFillOffset(renderContent, deltaY, firstScroll, viewModel, deltaX)
        }
        return touchHit
    }

    // 保存当前图层 bitmap 到缓存，并通知撤销栈
    private fun saveContentCache() {
        // Each save uses a fresh key, so earlier cached bitmaps stay readable; undo and redo
        // events are posted only when draftTag is set.
        val layer = resolveCurrentLayer()?.getDelegateAs(BitmapLayerDelegate::class.java) ?: return

        val cachekey = layer.createUniqueKey()
        BitmapCache.of(layer.cacheDir).put(cachekey, layer.bitmap)
        layer.cacheKey = cachekey

        draftTag?.let {
            GraftEventBus.pushUndoEvent.post(it)
            GraftEventBus.cleanRedoEvent.post(true)
        }
    }

}
