/*
 * Runs the blend-mode panel of the graft editor: a horizontal list of blend modes either sets the
 * current layer's compose blend mode or, at the original or mix positions, has the adapter compose
 * a mixed bitmap. The adapter's callback puts that bitmap in a CachedBitmap renderer on the
 * current layer, which draws it through the layer's mask drawing. A press takes the renderer off
 * the layer and the release puts it back, so no cached mix is drawn while a finger is down. On
 * hide, every cached mix is written to a BitmapCache and recorded as draft info, and then the base
 * controller finishes hiding.
 */
package com.ralsato.graft.controller.mix

import recycler.disableChangeAnimation
import app.events.UiEvents
import com.ralsato.common_utils.LoadingUtils
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.common_utils.decoration.SpaceItemPositionDecoration
import com.ralsato.common_utils.layoutmanage.CenterLayoutManager
import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.graft.R
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.delegate.LayerDelegate
import com.ralsato.graft.blend.delegate.BaseRenderLayerDelegate
import com.ralsato.graft.blend.delegate.DefaultBlendLayer
import com.ralsato.graft.blend.draft.GraftDraft
import com.ralsato.graft.blend.draft.GraftDraftUtils
import com.ralsato.graft.blend.touch.TouchDetector
import com.ralsato.graft.blend.touch.TouchPointer
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.GraftCtlMixBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import com.ralsato.graft.utils.BlendModeHelper
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageType
import com.ralsato.toolkit.Toolkit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts as its own TouchDetector listener; only onDown and onSingleUp do work, and every other
 * gesture callback returns false.
 */
class MixController(
    val activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    showAnimListener: (t: ValueAnimator) -> Unit,
    hideAnimListener: (t: ValueAnimator) -> Unit,
    onShow: ((height : Int) -> Unit)? = null,
    onHide: ((height : Int) -> Unit)? = null,
) :
    BlendController<GraftCtlMixBinding>(
        activity,
        rootLayout,
        DB,
        renderContentBindView,
        showAnimListener,
        hideAnimListener,
        onShow,
        onHide,
    ), TouchDetector.TouchListener {

    /**
     * Null until prepareHide builds the list, so the callback and handleBack skip any work that
     * needs it until then.
     */
    internal var adapter: MixAdapter? = null

    /**
     * Passed to MixAdapter and called with the chosen index; it makes sure the current layer's
     * renderer is a CachedBitmap, reusing an existing one, so the layer keeps at most one mixed
     * bitmap.
     */
    private val callback : (index:Int) -> Unit = { index ->
        currentLayer?.getDelegateAs(BitmapLayerDelegate::class.java)?.let{ delegate ->
            if (delegate.layerRenderer !is CachedBitmap){
                delegate.layerRenderer = CachedBitmap()
            }
            (delegate.layerRenderer as? CachedBitmap)?. let {
                // The old bitmap is recycled before it is replaced; drawExtras checks isRecycled,
                // so a recycled bitmap that is still referenced is skipped rather than drawn.
                it.bitmap?.recycle()
                it.bitmap = null
                // With no adapter the bitmap stays null and drawExtras draws nothing for this
                // layer.
                it.bitmap = adapter?.getMixedBitmap()
                it.position = index
            }

            // Redraws the layer with the new renderer, then hides the loading dialog before
            // waiting for the Poisson result.
            delegate.onViewAttached()
            UiEvents.hideLoadDialog.post(true)
            // Unconfined runs on the calling thread until the first suspension;
            // getPoissonResultBitmap then moves the wait to Dispatchers.Default.
            scope.launch(Dispatchers.Unconfined) {
                getPoissonResultBitmap()
            }
        }
    }

    /**
     * Starts as the current layer's title at construction; onLayerSelected compares against it to
     * tell whether a different layer was picked.
     */
    private var selectedKey: String? = renderContent?.getCurrentLayer2()?.title

    fun getSelectedKey(): String? {
        return selectedKey
    }

    fun setSelectedKey(value: String?) {
        selectedKey = value
    }

    override val containerId: Int get() = R.id.ll_ctl_layout
    override val layoutIndex: Int get() = 9
    override val titleRes: Int get() = R.string.graft_btn_ctl_blend
    override val layoutRes: Int get() = R.layout.graft_ctl_mix
    override val rootId: Int get() = R.id.ctl_mix_stub
    override val stubId: Int get() = R.id.ctl_mix

    /**
     * Set true by onDown and false by onLayerSelected; onSingleUp checks it 100 ms after release
     * and only hides the loading dialog if no layer selection happened in between.
     */
    private var canApply : Boolean = true

    val paint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    }

    /**
     * Stashes the layer's renderer in savedLayerState and clears it, so the cached mix is not
     * drawn between press and release; onSingleUp restores it.
     */
    override fun onDown(event: MotionEvent): Boolean {
        canApply = true
        currentLayer?.getDelegateAs(BitmapLayerDelegate::class.java)?.let{
            savedLayerState = it.layerRenderer
            it.layerRenderer = null
        }
        return false
    }

    /**
     * Unlocks the previous current layer before locking the new one, so picking the same layer
     * again leaves it locked.
     */
    override fun onLayerSelected(renderContent: RenderContent, layer: RenderLayer?): Boolean {
        canApply = false
        currentLayer?.setLocked(false)
        layer?.setLocked(true)
        if (isShowing()) {
            // Only while the panel is showing and the title changed: the key is updated and the
            // background is replaced; this path does not hide the loading dialog itself.
            if (selectedKey != layer?.title) {
                selectedKey = layer?.title
                runOnMain {
                    scope.launch(Dispatchers.Unconfined) {
                        // The current layer's title is used as the image path, or an empty string
                        // when there is no current layer.
                        replaceBackground(renderContent.getCurrentLayer2()?.title ?: "")
                    }
                }
                return true
            }
        }
        UiEvents.hideLoadDialog.post(true)
        return true
    }

    /**
     * 设置混合模式列表
     */
    override fun prepareHide() {
        // The list is built only once: a non-null adapter makes later calls do nothing, and a null
        // binding returns before the adapter is created, so the next call tries again.
        val binding = binding?:return
        if (adapter == null) {
            val recyclerView = binding.mixList
            adapter = MixAdapter(activity, callback)
            val centerLayoutManager = CenterLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL)
            recyclerView.layoutManager = centerLayoutManager
            centerLayoutManager.setRecyclerView(recyclerView)
            //关闭局部刷新动画
            disableChangeAnimation(recyclerView)
            // Adds 3 dp of spacing between items, converted to pixels for this context.
            val itemDecoration = SpaceItemPositionDecoration(1003, DensityUtils.dpToPx(recyclerView.context, 3f))
            recyclerView.addItemDecoration(itemDecoration)
            adapter?.let { mixAdapter ->
                recyclerView.adapter = mixAdapter
                mixAdapter.centerLayoutManage = centerLayoutManager
                mixAdapter.setOnItemClickListener { _, _, position ->
                    centerLayoutManager.smoothScrollTo(position)
                    val layer = mixAdapter.renderContent?.getCurrentLayer2()?.getDelegateAs(BitmapLayerDelegate::class.java)
                    if (layer == null) return@setOnItemClickListener
                    layer.let{
                        // The original and mix entries both use the blend mode of item 0 and then
                        // let the adapter compose in the activity's lifecycle scope; any other
                        // entry clears the cached mix on currentLayer and applies that entry's own
                        // mode.
                        if (position == mixAdapter.originalPosition || position == mixAdapter.mixPosition) {
                            BlendModeHelper.setComposeBlendMode(layer, BlendModeHelper.modeFromStringRes(mixAdapter.getItem(0)))
                            mixAdapter.activity.lifecycleScope.launch(Dispatchers.Unconfined) {
                                mixAdapter.composeMix(position)
                            }
                        } else {
                            currentLayer?.getDelegateAs(BitmapLayerDelegate::class.java)?.setLayerRenderer(null)
                            BlendModeHelper.setComposeBlendMode(layer, BlendModeHelper.modeFromStringRes(mixAdapter.getItem(position)))
                        }
                        // Runs after either branch so the layer redraws with the new blend mode or
                        // renderer.
                        layer.onViewAttached()
                    }
                }
            }
        }
    }

    /**
     * Returns true as soon as the first layer has no usable source bitmap (missing, hidden, not
     * ready, or a DefaultBlendLayer) or there is no current layer; otherwise the current layer's
     * own state decides.
     */
    override fun canHide(): Boolean {
        renderContent?.let { content ->
            val layerDelegate = content.getLayers().getOrNull(0)?.getDelegateAs(BitmapLayerDelegate::class.java)
            if (
                layerDelegate?.sourceBitmap?:null == null ||
                content.getCurrentLayer2() == null ||
                content.getLayers().size <= 0 || content.getLayers()[0].delegate is DefaultBlendLayer
                || content.getLayers()[0].isHidden()
                || content.getLayers()[0].isReady().not() || content.getLayers()[0].getDelegateAs(BitmapLayerDelegate::class.java)?.sourceBitmap == null
            ) return true

            // Any non-null current layer returns here, so the first-layer emptiness check below is
            // only reached if the current layer changes between the two calls.
            content.getCurrentLayer2()?.let{
                return it.isHidden() ||
                        it.isReady().not() ||
                        it.getDelegateAs(BitmapLayerDelegate::class.java)?.sourceBitmap == null ||
                        it.delegate is DefaultBlendLayer
            }
            layerDelegate?.sourceBitmap?.let {
                return Toolkit.isEmptyBitmap(it)
            }
        }
        // With no renderContent the base controller decides.
        return super.canHide()
    }

    override fun showWithCallback(callback: ((Int) -> Unit)?) {
        super.showWithCallback(callback)
    }

    /**
     * 缓存混合结果位图并绘制到图层上
     */
    inner class CachedBitmap : BaseRenderLayerDelegate.LayerRenderer() {
        var bitmap : Bitmap ?= null
        var position : Int = 0
        /**
         * Only drops the reference; the callback recycles bitmaps, and hideWithCallback hands them
         * to the cache before clearing this field.
         */
        override fun release() {
            bitmap = null
        }

        /**
         * Returns true whenever a live bitmap exists, even if paint is null and nothing is drawn;
         * any exception, including a delegate that is not a BitmapLayerDelegate, is swallowed and
         * gives false.
         */
        override fun drawExtras(
            delegate: LayerDelegate<*, *>,
            canvas: Canvas,
            paint: Paint?
        ) : Boolean{
            try {
                bitmap?.let { cached ->
                    if (!cached.isRecycled) {
                        val bitmapDelegate = delegate as BitmapLayerDelegate
                        paint?.let {
                            bitmapDelegate.drawMaskBitmap(cached, canvas, it)
                        }
                        return true
                    }
                }
            }catch (ignore : Exception){
            }
            return false
        }

    }

    /**
     * Shared by onDown and onSingleUp; if no press happened since construction it is null, and
     * restoring it clears the renderer.
     */
    private var savedLayerState: BaseRenderLayerDelegate.LayerRenderer? = null

    /**
     * Restores the renderer stashed by onDown at once, then waits 100 ms and hides the dialog on
     * the main thread only if canApply is still true.
     */
    override suspend fun onSingleUp(event: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        UiEvents.showLoadDialogNoMask.post(true)
        currentLayer?.getDelegateAs(BitmapLayerDelegate::class.java)?.setLayerRenderer(savedLayerState)
        scope.launch(Dispatchers.Unconfined) {
            delay(100)

            if (canApply) {
                // 在主线程更新 UI
                withContext(Dispatchers.Main) {
                    UiEvents.hideLoadDialog.post(true)
                }
            }
        }
        return false
    }

    /**
     * Removes every layer's renderer and the onDrawAfter hook and turns off the transform
     * animation before the base reset runs.
     */
    override fun resetWithCallback(callback: ((Int) -> Unit)?) {

        renderContent?.let { content ->
            for (layer in content.getLayers())
                layer.getDelegateAs(BitmapLayerDelegate::class.java)?.setLayerRenderer(null)
            content.onDrawAfter = null
            useTransformAnim = false
        }
        super.resetWithCallback(callback)
    }

    override fun onDoubleTap(
        preDownEvent: MotionEvent,
        event: MotionEvent
    ): Boolean {
        return false
    }


    /**
     * 提交混合结果：把各图层缓存的混合位图写入缓存后回调
     * @param callback 提交完成回调
     */
    override fun hideWithCallback(callback: ((Int) -> Unit)?) {
        // Draft info is read on the calling thread before any background work, so old and new
        // describe the state before this commit.
        val (old, new) = getDraftInfo()
        UiEvents.showLoadDialogNoMask.post(true)
        renderContent?.let { content ->
            scope.launch(Dispatchers.Default) {
                // Only a CachedBitmap holding a non-recycled bitmap is committed: it is stored
                // under a new unique key, the delegate gets the key and the bitmap read back from
                // the cache, the update is ended, and the renderer lets go of the bitmap.
                fun makeFilter(delegate: BitmapLayerDelegate): Boolean {
                    val renderer = delegate.layerRenderer
                    if (renderer is CachedBitmap && renderer.bitmap != null) {
                        val bitmap = renderer.bitmap
                        if (bitmap == null || !bitmap.isRecycled) {
                            val cacheKey = delegate.createUniqueKey()
                            val bitmapCache = BitmapCache.of(delegate.cacheDir)
                            bitmapCache.put(cacheKey, renderer.bitmap)
                            delegate.cacheKey = cacheKey
                            delegate.cachedBitmap = bitmapCache.get(cacheKey, true)
                            delegate.operations?.endUpdate()
                            renderer.bitmap = null
                            return true
                        }
                    }
                    return false
                }

                // These are rebuilt on every commit. Layers without a renderer are removed from
                // textUtils. All layers are locked, whatever their state.
                selectedIndices.clear()
                val layerList = content.getLayers()
                for (i in layerList.indices) {
                    val current = layerList[i]

                    if(current.delegate.layerRenderer != null) {
                        selectedIndices.add(i)
                    } else {
                        textUtils?.removeLayer(current)
                    }

                    current.setLocked(true)
                }

                var doPoisson = false
                // When no layer has a renderer, nothing is cached and no draft is recorded; hiding
                // finishes on the main thread.
                if (selectedIndices.isEmpty()) {
                    withContext(Dispatchers.Main) {
                        super@MixController.hideWithCallback(callback)
                    }
                    return@launch
                }

                val layers = content.getLayers()
                for (layerColor in layers) {
                    val layerDelegate = layerColor.getDelegateAs(BitmapLayerDelegate::class.java)
                    layerDelegate?.let { delegate ->
                        if (makeFilter(delegate)) {
                            doPoisson = true
                            textUtils?.stopLayer(layerColor)
                        } else {
                            textUtils?.removeLayer(layerColor)
                        }
                    }
                }

                // Waits for the Poisson result before the draft is recorded and the base hide
                // runs.
                getPoissonResultBitmap()
                withContext(Dispatchers.Main) {
                    if (doPoisson) {
                        // A draft entry is added only if at least one layer's mix was cached; the
                        // base hide always runs.
                        GraftDraftUtils.addLayerDraftInfo(
                            old,
                            new,
                            content.getLayers()
                        )
                    }

                    super@MixController.hideWithCallback(callback)
                }
            }

        }
    }

    /**
     * Refilled on every commit by hideWithCallback with the indices of layers that had a renderer.
     */
    internal val selectedIndices = ArrayList<Int>()

    /**
     * Two-pointer moves and scales are not handled here.
     */
    override fun onTwoPointerMove(
        one: TouchPointer,
        two: TouchPointer,
        focusX: Float,
        focusY: Float,
        factor: Float
    ): Boolean {
        return false
    }

    override fun onTwoPointerScale(
        one: TouchPointer,
        two: TouchPointer,
        focusX: Float,
        focusY: Float,
        factor: Float
    ): Boolean {
        return false
    }

    override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
        return false
    }

    override fun onScroll(
        downEvent: MotionEvent,
        curEvent: MotionEvent,
        distanceX: Float,
        distanceY: Float,
        dragged: Boolean
    ): Boolean {
        return false
    }

    /**
     * Consumes back by returning true. In beginWith, type 0 only shows the loading dialog; type 1
     * takes ownership of renderContent, records the current title, saves a draft and then starts
     * mix selection on the main thread. Any other value does nothing.
     */
    override fun handleBack(): Boolean {
        needReset = false
        super.beginWith { filterType: Int ->
            when (filterType) {
                0 -> {
                    UiEvents.showLoadDialogNoMask.post(true)
                }

                1 -> {
                    renderContent?.setOwner(this@MixController)
                    setSelectedKey(renderContent?.getCurrentLayer2()?.title)
                    saveDraft()
                    runOnMain {
                        adapter?.let {
                            // Skipped when prepareHide has not yet created the adapter.
                            scope.launch(Dispatchers.Unconfined) {
                                beginMixSelection(it, this@MixController)
                            }
                        }
                    }
                }
            }
        }
        return true
    }

    /**
     * The four layer names this controller accepts.
     */
    override fun getAllowedLayerNames(): Array<String> {
        return arrayOf(
            "BG_IMAGE_LAYER",
            "BG_PAINT_LAYER",
            "DEFAULT_BG_LAYER",
            "DEFAULT_FG_LAYER",
        )
    }

    /**
     * After the base restore, the draft's blend mode is applied again, but only to layers that are
     * not reserved.
     */
    override fun onRestoreDraft(draft: GraftDraft, renderLayer: RenderLayer) {
        super.onRestoreDraft(draft, renderLayer)
        val content = renderContent
        if (content != null && !content.isReservedLayer(renderLayer.name)) {
            renderLayer.getDelegateAs(BitmapLayerDelegate::class.java)?.let {
                BlendModeHelper.restoreBlendMode(it, draft)
            }
        }
    }

    override fun onDragStart(
        event: MotionEvent,
        buffed: TouchPointer?,
        curr: TouchPointer?
    ): Boolean {
        return false
    }

    override fun onResetAnimationEnd() {
    }

    /**
     * Waits on Dispatchers.Default for the Poisson result that belongs to this controller; does
     * nothing when there is no renderContent.
     */
    private suspend fun getPoissonResultBitmap() {
        renderContent?.let { content ->
            withContext(Dispatchers.Default) {
                content.awaitPoissonResult(this@MixController)
            }
        }
    }

    /**
     * 用指定路径的图片替换背景图层
     */
    internal suspend fun replaceBackground(path: String) {

        val imageBean = ImageBean(
            ImageType.SD, MediaFile(
                path
            )
        )
        val renderLayer = withContext(Dispatchers.Unconfined) {
            setChooseImage(context, renderContent, imageBean, true, false, true)
        }
        renderLayer?.getDelegateAs(BitmapLayerDelegate::class.java)?.setTouchActive(false)
        renderContent?.getOperating()?.selectLayerAt(0)
        renderContent?.refreshViewHost()
    }

}
