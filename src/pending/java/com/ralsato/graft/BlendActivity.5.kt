package com.ralsato.graft

import analytics.Analytics
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.os.Looper
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.ralsato.common_base.BaseDBActivity
import com.ralsato.common_base.MarkerContract
import com.ralsato.common_ui.R
import com.ralsato.common_ui.save.utils.ImageOptions
import app.ui.save.SaveFlowListener
import com.ralsato.common_ui.save.utils.SaveHelper
import com.ralsato.common_ui.utils.DynamicShortcutHelper
import com.ralsato.graft.adapter.BlendBottomAdapter
import com.ralsato.graft.adapter.BlendShortcutAdapter
import com.ralsato.graft.adapter.ShortcutAdapter
import com.ralsato.graft.blend.BlendRenderContent
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.draft.GraftDraftFactory
import com.ralsato.graft.controller.base.BaseBlendController
import com.ralsato.graft.databinding.GraftActivityBinding
import com.ralsato.graft.utils.GraftPreferences
import com.ralsato.material.utils.BitmapRounder
import app.draft.DraftListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.navigator.TitleNavigatorAdapter
import page.PageActionListener
import render.callbacks.BlendListener

class BlendActivity : BaseDBActivity<GraftActivityBinding>(), BlendListener, PageActionListener,
    MarkerContract, RenderContent.OnRenderListener, SaveFlowListener {

    private var backPressed = false
    private var isDraftSaved = false
    private var scaleFactor = 0f
    private var blendController: BaseBlendController<*>? = null
    private var bottomAdapter: BlendBottomAdapter? = null
    private var shortcutAdapter: BlendShortcutAdapter? = null
    private lateinit var indicatorAdapter: TitleNavigatorAdapter

    // Invoked on every user interaction.
    private var pendingAction: (() -> Unit)? = null
    private var albumOpened = false
    private var renderJob: Job? = null

    override fun onGetResultAsync(mode: Int): SaveHelper.ProgressTask<Bitmap, Int> {
        return object : SaveHelper.ProgressTask<Bitmap, Int> {
            override suspend fun executeWithProgress(progressListener: SaveHelper.ProgressListener<Int>?): Bitmap? {
                // Without attached render content, there is nothing to save and no bitmap is
                // returned.
                val renderContent = binding.blendView.renderContent
                if (renderContent == null) {
                    return null
                }
                // Interaction is disabled right after the first commit, so repeated saves do not
                // commit Main_Save again while it stays disabled.
                if (templatePath.contains("功能选择页_") && isInteractionEnabled()) {
                    setInteractionEnabled(false)
                    Analytics.commitKeyValue("Main_Save", templatePath)
                }
                // Only read in the non-blend branch; BlendRenderContent picks its size from the
                // mode alone.
                val isCustomSize = mode == 2
                if (renderContent is BlendRenderContent) {
                    return when (mode) {
                        0 -> {
                            val newPoint = cropPoint
                            if (newPoint != null) {
                                // In mode 0, when cropPoint equals pressPoint the image renders at
                                // the result size. Otherwise it renders at cropPoint's dimensions.
                                // A null cropPoint yields no bitmap.
                                if (pressPoint.x == newPoint.x && pressPoint.y == newPoint.y) {
                                    renderContent.renderToResultSize(progressListener, Point(pressPoint))
                                } else {
                                    renderContent.renderSized(
                                        progressListener,
                                        newPoint.x,
                                        newPoint.y
                                    )
                                }
                            } else {
                                null
                            }
                        }

                        1 -> {
                            renderContent.renderToResultSize(progressListener, Point(pressPoint))
                        }

                        2 -> {
                            renderContent.renderSized(
                                progressListener,
                                currentPoint.x,
                                currentPoint.y
                            )
                        }

                        else -> {
                            renderContent.renderDefaultSize(progressListener)
                        }
                    }
                } else {
                    if (isCustomSize) {
                        return renderContent.renderWithAutoSize(progressListener)
                    }
                    return renderContent.renderToSize(progressListener)
                }
            }

            override suspend fun executeAsync(progressListener: SaveHelper.ProgressListener<Int>?): Bitmap {
                val decodeResource = BitmapFactory.decodeResource(
                    resources,
                    R.mipmap.ic_launcher_new
                )
                // The corner radius is a fifth of the icon width, so a 100px icon gets 20px
                // corners.
                return BitmapRounder.roundCorners(
                    decodeResource,
                    decodeResource.width / 5f,
                    true
                )
            }
        }
    }

    override suspend fun onLoadingFinishAsync(): ImageOptions? {
        val renderContent = binding.blendView.renderContent
        if (renderContent != null) {
            // The preview is always rendered at 600x600, whatever output size is chosen later.
            val previewSize = 600
            val bitmap = renderContent.renderToSize(null, previewSize, previewSize)
            // A failed preview render returns no options at all, not options without a preview.
            if (bitmap != null) {
                previewBitmap = bitmap
                val imageOptionBuilder = ImageOptions.Builder().setPreviewBitmap(previewBitmap)
                val blendContent = binding.blendView.renderContent
                if (blendContent != null && blendContent is BlendRenderContent) {
                    startPoint = blendContent.computeLimitedSize()
                    endPoint = blendContent.calculateOutputSize()
                    // If the limited size is wider than the output size, the common size falls
                    // back to the output size, so it never exceeds the HD size. For example,
                    // 4000x3000 limited and 2000x1500 output gives a common size of 2000x1500.
                    if (startPoint.x > endPoint.x) startPoint = endPoint
                    imageOptionBuilder.setHdSize(endPoint.x, endPoint.y)
                    val originalSize = blendContent.originalSize
                    if (originalSize != null) {
                        cropPoint = originalSize
                        imageOptionBuilder.setOriginalSize(originalSize.x, originalSize.y)
                        // The common size is only offered when it differs from the original size,
                        // so the same dimensions are not listed twice.
                        if (startPoint.x != originalSize.x || startPoint.y != originalSize.y) {
                            imageOptionBuilder.setCommonSize(startPoint.x, startPoint.y)
                        }
                    } else {
                        imageOptionBuilder.setCommonSize(startPoint.x, startPoint.y)
                    }
                }
                return imageOptionBuilder.build()
            }
        }
        return null
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        DynamicShortcutHelper.handleNewIntent(this, intent)
    }

    override fun onNext() {

    }

    override fun onPause() {
        super.onPause()
        resetShortcutAdapter()
        val renderContent = binding.blendView.renderContent
        try {
            // 图层不只是默认背景和默认前景时才保存草稿
            if (renderContent != null && renderContent.layers.isNotEmpty() &&
                !(renderContent.layers.size == 2 &&
                    renderContent.layers[0].layerType == "DEFAULT_BG_LAYER" &&
                    renderContent.layers[1].layerType == "DEFAULT_FG_LAYER")
            ) {
                // A draft is written only when the blend stack also has layers; an empty stack
                // skips saving even with custom render layers.
                if (blendStack.layerList.isNotEmpty()) {
                    GraftDraftFactory.Companion.saveDraft(
                        cacheName,
                        blendStack.layerList,
                        renderContent.serializeDrafts()
                    )
                }
            }
        } catch (e: Exception) {
            // Failures are swallowed so saving a draft can never break onPause.
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        enableShortcutLayout()
        blendController?.onPendingRefresh()
    }

    override fun onSaveDraft(onDraftListener: DraftListener) {
        saveDraft(true, onDraftListener)
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        pendingAction?.invoke()
    }

    override fun openDataBind(): Boolean = true

    override fun onExit() {
        saveDraft(false, object : DraftListener {
            // On failure, the loading state stays and the page does not close.
            override fun onError() {

            }

            override fun onSuccess() {
                hideLoad()
                // Set before finishing so later lifecycle code sees the page as saving.
                isSaving = true
                // Here the panel check comes first; onExitWithSave checks the search path first,
                // so the two can finish differently when both hold.
                when {
                    isPanelShowing() -> {
                        Analytics.buriedPointWithKeys("PersonalizedEventStatistics")
                            .setEvent("个性化-图片合成页返回").track()
                        finish()
                    }

                    templatePath.contains("搜索_") && !blendStack.canUndo() -> {
                        finish()
                    }

                    else -> {
                        finishToMain()
                    }
                }
            }
        })
    }

    override fun onExitWithSave() {
        saveDraft(true, object : DraftListener {
            override fun onError() {

            }

            override fun onSuccess() {
                hideLoad()
                isSaving = true
                when {
                    templatePath.contains("搜索_") && !blendStack.canUndo() -> {
                        finish()
                    }

                    isPanelShowing() -> {
                        Analytics.buriedPointWithKeys("PersonalizedEventStatistics")
                            .setEvent("个性化-图片合成页返回").track()
                        finish()
                    }

                    else -> {
                        finishToMain()
                    }
                }
            }
        })
    }

    override fun onRenderContentAttached(renderContent: RenderContent) {
        Log.e("test_", "--------------initRenderLayer")
        setLoadCancelable(false)
        try {
            // 如果最近 5 分钟以内销毁过，则进行预加载缓存
            val duration = System.currentTimeMillis() - GraftPreferences.getBlendActivityDestroyedTime()
            if (duration < 300 * 1000) {
                // On the cache path, initRenderLayer runs from the callback instead of inline.
                CC.obtainBuilder("ComponentGraft")
                    .setActionName("graft_cache")
                    .build()
                    .ˑ { _: CC?, _: CCResult? ->
                        initRenderLayer(renderContent)
                    }
            } else {
                initRenderLayer(renderContent)
            }
        } catch (e: Exception) {
            toast("initrender-error")
            Analytics.reportThrowable(e)
            Log.e("图片合成初始化错误", e.message, e)
            hideLoad()
            // Set before finishToMain so the exit is treated as a back press.
            backPressed = true
            finishToMain()
        } finally {
            try {
                // Runs even after a failed init while the activity is finishing; its own errors
                // are swallowed.
                setupShortcutList(renderContent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Registered after the try, so warmup completion is tracked whether init succeeded or not.
        renderContent.setOnFinish {
            compositeWarmupFinished = true
        }
    }

    override fun onRenderTouchEvent(renderContent: RenderContent, event: MotionEvent): Boolean {
        albumOpened = false
        // With no controller, the event is reported as not consumed.
        return blendController?.onRenderTouchEvent(renderContent, event) ?: false
    }

    override fun onRenderLayerTouch(renderContent: RenderContent, renderLayer: RenderLayer?): Boolean {
        albumOpened = false
        return blendController?.onRenderLayerTouch(renderContent, renderLayer) ?: false
    }

    override fun onRenderRefresh() {
        val renderContent = binding.blendView.renderContent
        if (renderContent != null) onClickLayer(renderContent, renderContent.currentLayer)
    }

    override fun onClickLayer(renderContent: RenderContent, renderLayer: RenderLayer?): Boolean {
        val mode = indicatorAdapter.getCurrentIndex()
        Log.e("test_", "-----------onClickLayer: " + mode + "   renderLayer == null:" + (renderLayer == null))
        val renderLayer2 = renderLayer?.getDelegateAs(BitmapLayerDelegate::class.java)?.cacheKey
        Log.e("test_", "-----------renderLayer:$renderLayer2")
        dismissCutoffPanel()
        // Cancels the previous off-main job so only the latest layer click is applied.
        if (renderJob != null && renderJob!!.isActive) renderJob?.cancel()
        // 图层点击在主线程处理，不在主线程时切换到主线程
        if (Thread.currentThread() === Looper.getMainLooper().thread) {
            // On the main thread the layer is handled synchronously, and renderJob is left
            // untouched.
            onLayerSelected(renderLayer, mode, renderContent)
        } else {
            renderJob = lifecycleScope.launch(Dispatchers.Main) {
                onClickLayerTask(renderLayer, mode, renderContent)
            }
        }
        return true
    }

    override fun forwardLayerAction(
        renderContent: RenderContent,
        renderLayerType: Int,
        renderLayer: RenderLayer
    ): Boolean {
        // The default foreground layer clears any current operation before selection changes.
        if (renderLayer.layerType == "DEFAULT_FG_LAYER") {
            renderContent.operating.clearOperation()
        }
        // renderLayerType is treated as 1-based, so type 2 selects operating index 1. This only
        // happens when more than one layer exists.
        if (renderContent.layers.size > 1) {
            setBottomIndex(1)
            renderContent.operating.select(renderLayerType - 1)
        }
        // INVISIBLE hides the shortcut list but keeps its layout space, unlike GONE.
        binding.rvBlendShortcut.visibility = View.INVISIBLE
        this@BlendActivity.refreshRenderView()
        return blendController?.forwardLayerAction(renderContent, renderLayerType, renderLayer)
            ?: false
    }
    private var cropPoint: Point? = null
    private var previewBitmap: Bitmap? = null
    private var cacheName: String = ""

    private var clickEnabled = false
    private var startPoint: Point = Point()
    private var endPoint: Point = Point()

    /** 把触摸事件交给快捷列表的适配器处理 */
    fun dispatchShortcutTouch(index: Int, event: MotionEvent) {
        // A shortcut touch counts as a change for draft purposes and disables clicks until
        // re-enabled.
        isDraftSaved = true
        clickEnabled = false
        (binding.rvBlendShortcut.adapter as? ShortcutAdapter)?.onTouch(index, event)
    }

    fun applyShortcutState(adapter: ShortcutAdapter?, mode: Int, forceToggle: Boolean) {
        // A forced toggle loads 5 shortcuts for mode 2 and 4 for any other mode. Otherwise the
        // mode value itself is passed through.
        if (forceToggle) adapter?.loadShortcuts(if (mode == 2) 5 else 4)
        else adapter?.loadShortcuts(mode)
    }

    fun beginControllerByIndex(position: Int, vararg args: Any?) {
        Log.e("test_", "--------------beginControllerByIndex: $position")
        // A null adapter, item or controller leaves the current blendController unchanged.
        bottomAdapter?.items?.get(position)?.blendController?.let { controller ->
            blendController = controller
            controller.handleBackWithArgs(*args)
        }
        Log.e("test_", "--------------beginControllerByIndex: $position  end")
    }

    fun beginLayerControllerByIndex(position: Int, vararg args: Any?) {
        Log.e("test_", "--------------beginLayerControllerByIndex")
        try {
            // The tooltip is hidden for every position except 0.
            if (position != 0) bottomAdapter?.hideTooltipNow()
            // With a pending refresh, the controller switch is deferred to the show callback
            // instead of running now.
            if (blendController?.hasPendingRefresh() == true) {
                blendController?.showWithCallback { beginControllerByIndex(position, *args) }
            } else {
                beginControllerByIndex(position, *args)
            }
            Log.e("test_", "--------------beginLayerControllerByIndex end")
        } catch (e: Exception) {
            toast("8-error")
            Analytics.reportThrowable(e)
        }
    }

    /** 是否只有一个图层且没有待处理的操作 */
    fun isSingleLayerUntouched(): Boolean =
        albumOpened && blendStack.layerList.size == 1 && blendStack.pending.isEmpty()

    fun setBottomIndex(index: Int) {
        bottomAdapter?.setMode(index)
        shortcutAdapter?.setMode(index)
    }
}
