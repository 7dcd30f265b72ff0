package com.ralsato.graft

import androidx.activity.result.ActivityResultCallback
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.ralsato.common_base.BaseDBActivity
import com.ralsato.common_base.MarkerContract
import com.ralsato.common_ui.cutoff.CutoffPanelController
import com.ralsato.common_ui.databinding.LayoutCutOff1Binding
import com.ralsato.common_ui.guidview.FocusShape
import com.ralsato.common_ui.save.utils.SaveTask
import com.ralsato.common_utils.CommonHelpers
import com.ralsato.graft.adapter.BlendBottomAdapter
import com.ralsato.graft.adapter.ShortcutAdapter
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.delegate.LayerIconDelegate
import com.ralsato.graft.blend.GraftLayer
import com.ralsato.graft.blend.iconClickEvent.ManualCutoutClickEvent
import com.ralsato.graft.blend.iconClickEvent.TextFrameClickEvent
import com.ralsato.graft.controller.base.BaseBlendController
import com.ralsato.graft.databinding.GraftActivityBinding
import com.ralsato.graft.utils.ShortcutLayoutManager
import analytics.Analytics
import guide.Guide
import guide.GuideListener
import com.ralsato.graft.RenderCallbackListener
import app.ui.save.SaveFlowListener
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.yokeyword.fragmentation.u2bf_2

class BlendActivity :
    BaseDBActivity<GraftActivityBinding>(),
    SaveFlowListener,
    RenderCallbackListener,
    RenderContent.ContentCallback,
    SaveTask,
    MarkerContract {

    val functionsUsageCounter by lazy {
        serviceBuilder().provider(FunctionsUsageCounter::class.java).provide()!!
    }

    var pageType: Int? = null
    var backPressed: Boolean = false
    var bottomVisible = false
    var blendController: BaseBlendController<*>? = null
    var cutoffTag: String = ""
    var albumOpened = false

    var fromPersonalized: Boolean = false

    var cutOffHelper: CutoffPanelController? = null
    var compareEnabled: Boolean = false

    var bottomAdapter: BlendBottomAdapter? = null
    var isDraftSaved = false

    var childFragmentListener: ResultCallbackHolder<*>? = null
    val analyticsTracker: Analytics.BuriedPoint

    fun toggleGuideLines() {
        analyticsTracker.withSendAll("构图辅助线总计").commit()
        analyticsTracker.withSendAll("图片合成-构图辅助线").commit()
        // A shared IntRef lets the mode-click callback and the toggle-click listener read and
        // update the same value across clicks.
        val mode = Ref.IntRef()
        // Creating the panel happens once; later calls only toggle it, so the listeners are never
        // attached twice.
        if (cutOffHelper == null) {
            cutOffHelper = CutoffPanelController(
                this,
                binding.layoutCutOff.run {
                    // Inflate the stub on first use, then take its binding
                    if (!isInflated) viewStub?.inflate()
                    binding
                } as LayoutCutOff1Binding,
                showLines = true,
                showHorizontal = false,
                showVertical = false,
                onLineClick = { onAssistLineClick(this) },
                onModeClick = { onRenderModeChanged(mode, this, it) })
            binding.ivCutoffShow.setOnClickListener { onAssistToggleClick(this, mode, it) }
            binding.ivCutoffTemp.setOnClickListener { onHelpClick(this, it) }
            binding.sivCutoff.isSelected = true
            binding.ivCutoffTemp.isSelected = true
        } else {
            // The selected state of both views always follows panel visibility.
            if (cutOffHelper!!.isVisible) {
                binding.sivCutoff.isSelected = false
                binding.ivCutoffTemp.isSelected = false
                cutOffHelper?.hideIfVisible()
            } else {
                binding.sivCutoff.isSelected = true
                binding.ivCutoffTemp.isSelected = true
                cutOffHelper?.show()
            }
        }
    }

    fun placeholder() = Unit

    fun showMoveCropGuide() {
        // Without the adapter or either item view, the guide is skipped, since it needs both
        // targets.
        val adapter = bottomAdapter ?: return
        val moveIndex = adapter.indexOfModeItem(17)
        val selectionIndex = adapter.indexOfModeItem(5)
        val leftBar = CommonHelpers.findItemView(adapter, selectionIndex) ?: return
        val rightBar = CommonHelpers.findItemView(adapter, moveIndex) ?: return
        Guide.GuideBuilder(this)
            .targets(leftBar, rightBar)
            .layout(R.layout.graft_guide_move_crop) { view, guide ->
                positionGuideBars(leftBar, rightBar, view, guide)
            }
            .shape(FocusShape.ROUNDED_RECTANGLE)
            .offset(90)
            .clickToDismiss(false)
            .listener(object : GuideListener {
                override fun onTipDismiss(id: String?) {}
                override fun onTipClick(id: String?) {
                    showToastClick()
                }
            })
            .build()
            .start()
    }

    fun showToastClick() {
        // View changes are posted to the main dispatcher because the tip click may arrive from the
        // guide's callback.
        lifecycleScope.launch(Dispatchers.Main) {
            binding.cvToastClickTip.isVisible = true
            setLoadJob(lifecycleScope.launch { blendToastClick() })
        }
    }

    fun <T> openFragment(
        fragment: u2bf_2, callback: ActivityResultCallback<T>
    ) {
        // Only one callback is held; opening another fragment replaces the previous one.
        childFragmentListener = ResultCallbackHolder(fragment.javaClass, callback)
        loadRootFragment(R.id.content_id, fragment, true, true)
    }

    fun resetShortcutAdapter() {
        isDraftSaved = false
        (binding.rvBlendShortcut.adapter as? ShortcutAdapter)?.resetDelegate()
        (binding.rvBlendShortcut.adapter as? ShortcutAdapter)?.selectPosition(-1)
    }

    fun enableShortcutLayout() {
        val layoutManager = binding.rvBlendShortcut.layoutManager
        if (layoutManager is ShortcutLayoutManager) {
            // Scrolling is re-enabled only when the custom layout manager is in use.
            isDraftSaved = false
            layoutManager.setScrollEnabled(true)
        }
    }

    override fun updateLayer(
        renderContent: RenderContent,
        updateType: Int,
        renderLayer: GraftLayer
    ): Boolean {
        // True is returned before the update runs; the layer change is applied later on the main
        // thread.
        lifecycleScope.launch(Dispatchers.Main) {
            applyLayerUpdate(renderLayer, renderContent, updateType)
        }
        return true
    }

    override fun onIconClicked(renderContent: RenderContent, iconDelegate: LayerIconDelegate?): Boolean {
        // The view is refreshed for every icon click; only text-frame and manual-cutout events
        // start a controller, and true is returned either way.
        refreshRenderView()
        when (iconDelegate?.iconEvent) {
            is TextFrameClickEvent -> beginLayerControllerByIndex(10)
            is ManualCutoutClickEvent -> beginLayerControllerByIndex(7)
        }
        return true
    }

    /**
     * With no active controller, layer actions report false.
     */
    override fun forwardLayerAction(renderContent: RenderContent, actionType: Int, renderLayer: GraftLayer) =
        blendController?.forwardLayerAction(renderContent, actionType, renderLayer) ?: false

    override fun onContentHide() = Unit

    override fun onRenderLayerSelected(renderContent: RenderContent, index: Int): Boolean {
        // Selecting a layer clears albumOpened.
        albumOpened = false
        return blendController?.onRenderLayerSelected(renderContent, index) ?: false
    }

    override fun release() {
        // Set before finishing so other code can tell the exit came from going back.
        backPressed = true
        // A tag with this prefix and a non-empty blend stack only closes this screen; otherwise
        // the exit goes back to the main screen unless the page was opened from the personalized
        // entry.
        if (cutoffTag.contains("搜索_") && !blendStack.isEmpty) {
            finish()
        } else {
            if (fromPersonalized) {
                Analytics.event("PersonalizedEventStatistics")
                    .withSendAll("个性化-图片合成页返回").commit()
                finish()
            } else finishToMain()
        }
    }

    override fun onRenderLayerRemoved(renderContent: RenderContent, renderLayer: GraftLayer): Boolean =
        blendController?.onRenderLayerRemoved(renderContent, renderLayer) ?: false

}
