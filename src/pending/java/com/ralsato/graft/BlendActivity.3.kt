package com.ralsato.graft

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import analytics.Analytics
import animation2.AuxiliaryLineDrawer
import app.darkmode.DarkModeState
import guide.GuideController
import app.navigator.TitleNavigatorAdapter
import com.ralsato.graft.RenderCallbackListener
import app.ui.save.SaveFlowListener
import com.ralsato.common_base.BaseDBActivity
import com.ralsato.common_base.MarkerContract
import com.ralsato.common_ui.save.utils.SaveTask
import com.ralsato.graft.adapter.BlendBottomAdapter
import com.ralsato.graft.adapter.BlendShortcutAdapter
import com.ralsato.graft.adapter.ShortcutAdapter
import com.ralsato.graft.blend.GraftContent
import com.ralsato.graft.blend.GraftLayer
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.controller.base.BaseBlendController
import com.ralsato.graft.controller.template.TemplateLoadUtil
import com.ralsato.graft.databinding.GraftActivityBinding
import com.ralsato.graft.utils.ShortcutExtendDialog
import kotlinx.coroutines.launch

class BlendActivity : BaseDBActivity<GraftActivityBinding>(), RenderCallbackListener, SaveFlowListener,
    MarkerContract, RenderContent.ContentCallback,
    SaveTask {

    private lateinit var adsCallback: DarkModeState

    private var blendController: BaseBlendController<*>? = null
    private var bottomVisible = false
    private var isEditing = false
    private var bottomAdapter: BlendBottomAdapter? = null
    private var shortcutAdapter: BlendShortcutAdapter? = null
    private var isShortcutVisible: Boolean = false
    private lateinit var indicatorAdapter: TitleNavigatorAdapter
    private var shortcutDialog: ShortcutExtendDialog? = null
    private var scaleFactor: Float = 0.5f

    private lateinit var cacheName: String
    private lateinit var cutoffTag: String

    private var backPressed = false

    private var guideShown = false
    private var adsVisible = false

    private lateinit var analyticsTracker: Analytics.BuriedPoint

    private var clickEnabled = true

    override fun getLayoutResId(): Int = R.layout.graft_activity

    // Guide line type last chosen, restored when the guide line toggle is switched back on
    private var assistState = 0

    fun getBuriedPoint(): Analytics.BuriedPoint = analyticsTracker

    override fun cancel() {
    }

    /**
     * Marks the screen as leaving before the base finish runs.
     */
    override fun finish() {
        backPressed = true
        super.finish()
    }

    /**
     * Runs before normal dispatch: a finger lift re-enables clicks and clears any shortcut
     * selection. Errors here are only logged, so the event always reaches super.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        try {
            if (ev.action == MotionEvent.ACTION_UP) {
                clickEnabled = true
                if (binding.rvBlendShortcut.adapter is ShortcutAdapter) {
                    val adapter = binding.rvBlendShortcut.adapter as ShortcutAdapter
                    adapter.resetDelegate()
                    adapter.selectPosition(-1)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return super.dispatchTouchEvent(ev)
    }

    fun onPopupClick(iv: View) {
        dismissCutoffPanel()
        // The cutoff panel is dismissed even when the click is then ignored for being busy or
        // click-locked.
        if (isBusy() || !clickEnabled) return
        // A second tap on the same control closes the popup instead of reopening it.
        if (getPopupWindow().isShowing) {
            getPopupWindow().dismiss()
            return
        }
        getPopupWindow().showAbove(iv)
    }

    fun onShortcutClick(iv: View) {
        dismissCutoffPanel()
        if (isBusy() || !clickEnabled) return
        shortcutAdapter?.let { adapter ->
            val res = when (indicatorAdapter.getCurrentIndex()) {
                0 -> R.string.graft_btn_shortcut_full_func
                1 -> R.string.graft_btn_shortcut_front_func
                else -> R.string.graft_btn_shortcut_back_func
            }
            // The dialog is built once with the first title; later opens pass the current title
            // through showWithTitle.
            if (shortcutDialog == null) shortcutDialog = ShortcutExtendDialog(adapter, res)
            shortcutDialog?.showWithTitle(
                res, supportFragmentManager, "ShortcutExtendDialog"
            )
        }
    }

    fun onHelpClick(view: View) {
        toggleGuideLines()
    }

    fun onHelpIconClick(view: View) {
        toggleGuideLines()
    }

    fun onGuideShown(moveAnchor: View, cropAnchor: View, guideView: View, controller: GuideController) {
        val moveParams = guideView.findViewById<ImageView>(R.id.iv_move_bar).layoutParams as ConstraintLayout.LayoutParams
        val moveRect = Rect()
        moveAnchor.getGlobalVisibleRect(moveRect)
        // Bar is offset to the anchor's centre in window coordinates, e.g. an anchor spanning x
        // 100..200 gives a left margin of 150.
        moveParams.leftMargin = moveRect.centerX()
        val cropParams = guideView.findViewById<ImageView>(R.id.iv_crop_bar).layoutParams as ConstraintLayout.LayoutParams
        val cropRect = Rect()
        cropAnchor.getGlobalVisibleRect(cropRect)
        cropParams.leftMargin = cropRect.centerX()
        guideView.findViewById<TextView>(R.id.stv_guide_close).setOnClickListener { onCloseClick(controller, it) }
    }

    fun onCloseClick(controller: GuideController, iv: View) {
        controller.remove()
    }

    fun onTemplateLoad(util: TemplateLoadUtil, c: RenderContent, callCap: Int, callCount: Int, extra: Int) {
        Analytics.trackUsage("FunctionsUsageCount", fromPage, "移花接木", null)
        // Set before the async load starts.
        bottomVisible = true
        lifecycleScope.launch {
            loadTemplateAsync(util, c, this@BlendActivity)
        }
    }

    fun onTemplateLoadError(callCap: Int, callCount: Int, extra: Int, throwable: Throwable) {
        throwable.printStackTrace()
        // A failed template load leaves the screen the same way a back press does.
        backPressed = true
        finishToMain()
    }

    fun onAdsDisabled(disabled: Boolean) {
        // Only the disabled case is handled; passing false leaves the banner as it is.
        if (disabled) {
            binding.adBanner.visibility = View.GONE
            binding.adBanner.setAdsBannerViewListener(null)
            binding.adBanner.release()
        }
    }

    fun onLayerSelected(layer: GraftLayer?, index: Int, content: RenderContent?) {
        if (layer != null) {
            // The add button is shown only while the bottom bar is visible.
            if (binding.bottoms.visibility == View.VISIBLE) {
                binding.sivAdd.visibility = View.VISIBLE
            }
            when (layer.layerType) {
                "BG_IMAGE_LAYER", "BG_PAINT_LAYER" -> {
                    setBottomIndex(2)
                    indicatorAdapter.selectPage(2)
                    updateShortcutBar(2, layer.isHidden())

                }

                "DEFAULT_FG_LAYER", "FG_IMAGE_LAYER", "FG_PAINT_LAYER", "FG_TEXT_LAYER" -> {
                    // Text layers use shortcut mode 3, the default foreground uses 0, other
                    // foreground layers use 1.
                    updateShortcutBar(
                        if (layer.layerType == "FG_TEXT_LAYER") 3 else if (layer.layerType == "DEFAULT_FG_LAYER") 0 else 1,
                        layer.isHidden()
                    )
                    indicatorAdapter.selectPage(1)
                    setBottomIndex(1)
                }

                else -> {
                    updateShortcutBar(0, layer.isHidden())
                    // Layers without drafts open page 0; layers with drafts open page 2.
                    if (layer.delegateInstance.drafts == null) {
                        indicatorAdapter.selectPage(0)
                        setBottomIndex(0)
                    } else {
                        indicatorAdapter.selectPage(2)
                        setBottomIndex(2)
                    }
                }
            }
        } else {
            // && binds tighter than ||: reset runs when the shortcut flag is off, or the index is
            // neither 0 nor 1.
            if (!isShortcutVisible || index != 0 && index != 1) {
                indicatorAdapter.selectPage(0)
                setBottomIndex(0)
                (content as GraftContent).setHighlighted(true)
                bottomAdapter?.setMode(0)
                updateShortcutBar(0)
            }
        }
        blendController?.let {
            // Applies the layer only when a refresh is pending and the controller is not already
            // running.
            if (it.pendingRefresh && !it.isRunning)
                it.applyLayer(content, layer)
        }
        // Cleared after every selection, so the flag affects only the next call.
        isShortcutVisible = false
    }

    fun onShortcutExpandChanged(expanded: Boolean) {
        isEditing = expanded
        if (expanded) binding.ivShortcutExpand.setImageResource(R.drawable.graft_shortcut_expand_night)
        else binding.ivShortcutExpand.setImageResource(R.drawable.graft_shortcut_expand)
    }

    fun onAssistLineClick() {
        if (isBusy()) return
        if (!clickEnabled) return
        reportUsage(false, "辅助线")
        // Stores the flipped state; the second report carries the new value.
        AuxiliaryLineDrawer.saveEnableAuxLine(!AuxiliaryLineDrawer.isEnableAuxLine)
        reportUsage(false, "辅助线", AuxiliaryLineDrawer.isEnableAuxLine.toString())
    }

    fun onAuxiliaryLineTypeSelected(element: Int) {
        // Element 0 means no guide lines: it hides the cutoff panel and deselects the icon.
        assistState = element
        binding.blendView.renderContent?.setAuxLineType(element)
        binding.blendView.renderContent?.requestRender()
        binding.clCutoff.visibility = if (element != 0) View.VISIBLE else View.GONE
        binding.ivAuxiliaryLine.isSelected = element != 0
    }

    fun onAuxiliaryLineClick(view: View) {
        analyticsTracker.putAction("构图辅助线-显示/关闭").report()
        // Turning the toggle off renders type 0 but keeps assistState, so switching it back on
        // restores the last chosen type.
        binding.ivAuxiliaryLine.isSelected = !binding.ivAuxiliaryLine.isSelected
        if (binding.ivAuxiliaryLine.isSelected) {
            binding.blendView.renderContent?.setAuxLineType(assistState)
        } else {
            binding.blendView.renderContent?.setAuxLineType(0)
        }
        binding.blendView.renderContent?.requestRender()
    }

    fun updateShortcutSelected() {
        binding.tvSave.isSelected =  isBlendAllowed()
    }
}
