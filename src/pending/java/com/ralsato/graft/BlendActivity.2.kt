package com.ralsato.graft

import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewStubProxy
import androidx.lifecycle.lifecycleScope
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.common_base.BaseActivity
import com.ralsato.common_base.BaseDBActivity
import com.ralsato.common_base.MarkerContract
import com.ralsato.common_ui.save.utils.SaveTask
import com.ralsato.common_ui.utils.Router
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.graft.adapter.BlendBottomAdapter
import com.ralsato.graft.adapter.ShortcutAdapter
import com.ralsato.graft.blend.BasePhotoController
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.controller.base.BaseBlendController
import com.ralsato.graft.controller.erasepen.EraseOpenController
import com.ralsato.graft.databinding.GraftActivityBinding
import com.ralsato.graft.utils.ShortcutExtendDialog
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.isEmpty
import com.ralsato.material.bean.toImageSource
import analytics.Analytics
import app.config4.ComponentNavigator
import image.source.ImageSource2
import app.navigator.TitleNavigatorAdapter
import com.ralsato.graft.RenderCallbackListener
import app.ui.save.SaveFlowListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BlendActivity : BaseDBActivity<GraftActivityBinding>(), RenderCallbackListener,
    SaveFlowListener, MarkerContract, RenderContent.ContentCallback, SaveTask {

    private var renderReady = false
    private var scaleFactor = 0f
    private var currentController: BaseBlendController<*>? = null
    private var backPressed = false
    private var bottomAdapter: BlendBottomAdapter? = null
    var isShortcutVisible = false
    private lateinit var indicatorAdapter: TitleNavigatorAdapter
    private var pageType: Int? = null
    private var indicatorVisible = false
    private var shortcutDialog: ShortcutExtendDialog? = null
    private var loadJob: Job? = null
    var currentTemplateName = ""
    private var cutoffTag = ""

    // The "Main_Enter" event is only reported once
    private var pendingEnterReport = true
    private val statTracker: Analytics.BuriedPoint by buriedPoint()

    // Cleared on touch down and set again on touch up, so clicks only pass after a finished touch
    private var clickEnabled = false
    private val functionsUsageCounter: Analytics.BuriedPoint by buriedPoint()

    private fun reportMainEnter() {
        // Needs a non-empty tag that does not contain the given word. The flag is cleared before
        // commit, so a later call never reports again.
        if (cutoffTag.isNotEmpty() && pendingEnterReport && !cutoffTag.contains("拼图")) {
            pendingEnterReport = false
            statTracker.withDetails("Main_Enter", null, null, cutoffTag).commit()
        }
    }

    private inline fun <reified T : ViewDataBinding> inflateStub(proxy: ViewStubProxy): T {
        // The stub inflates only on the first call. Later calls reuse the existing binding, and
        // the cast is unchecked.
        if (proxy.isInflated) {
            return proxy.binding as T
        }
        proxy.viewStub?.inflate()
        return proxy.binding as T
    }

    companion object {

        @JvmStatic
        fun onSingleImagePicked(
            onEmpty: Function0<Unit>,
            activity: BlendActivity,
            layer: RenderLayer?,
            replace: Boolean,
            onLoaded: Function0<Unit>,
            imageBean: ImageBean
        ) {
            if (imageBean.isEmpty()) {
                onEmpty.invoke()
                return
            }
            // A null source means neither onEmpty nor onLoaded is invoked.
            val source = imageBean.toImageSource()
            if (source != null) {
                activity.setRenderLayerData(layer, replace, arrayListOf(source), false, onLoaded)
            }
        }

        @JvmStatic
        fun onImagesPicked(
            onEmpty: Function0<Unit>,
            activity: BlendActivity,
            layer: RenderLayer?,
            onLoaded: Function0<Unit>,
            arrayList: ArrayList<ImageBean>
        ) {
            if (arrayList.isEmpty()) {
                onEmpty.invoke()
                return
            }
            val list = ArrayList<ImageSource2>()
            // Beans without a source are skipped. The load still runs even if this leaves the list
            // empty.
            for (bean in arrayList) {
                val source = bean.toImageSource()
                if (source != null) {
                    list.add(source)
                }
            }
            activity.setRenderLayerData(layer, false, list, true, onLoaded)
        }

        @JvmStatic
        fun onRenderLoaded(activity: BlendActivity, content: RenderContent) {
            activity.placeholder()
            content.operating.stop()
        }

        @JvmStatic
        fun onLoadFinished(activity: BlendActivity) {
            activity.hideLoad()
            // Marked ready only after the loading indicator is hidden, just before the refresh.
            activity.renderReady = true
            activity.refreshAfterLoad()
        }

        @JvmStatic
        fun onRenderLoadedRetry(activity: BlendActivity, content: RenderContent) {
            activity.placeholder()
            content.operating.stop()
        }

        @JvmStatic
        fun onRenderLayerReady(activity: BlendActivity, content: RenderContent) {
            activity.reportMainEnter()
            activity.placeholder()
            activity.updateStackButtons()
            // With a page type, the indicator either switches to page 2 or, when hidden, operating
            // is stopped. Then the matching controller opens.
            if (activity.pageType != null) {
                if (activity.indicatorVisible) {
                    activity.indicatorAdapter.selectPage(2)
                } else {
                    content.operating.stop()
                }
                activity.beginLayerControllerByIndex(activity.pageType!!)
            } else {
                content.operating.stop()
            }
        }

        @JvmStatic
        fun onReloadFinished(activity: BlendActivity) {
            activity.hideLoad()
            activity.renderReady = true
            activity.refreshAfterLoad()
        }

        /**
         * Replaces the base layer, then loads the overlay and fades it
         */
        @JvmStatic
        fun onPickBaseLayer(
            activity: BlendActivity,
            oldSource: ImageParcelable,
            content: RenderContent,
            select: ImageParcelable,
            checked: Boolean
        ) {
            // Loading is made non-cancelable so the two-step base-then-overlay load is not cut off
            // halfway.
            activity.setLoadCancelable(false)
            val source = ImageSource2.ImageSourceFactory.creator.create(oldSource)
            // Index 0 is the base layer. The overlay load is chained in the completion callback so
            // it only starts after the base is in place.
            activity.setRenderLayerData(content.layers[0], true, arrayListOf(source)) {
                onPickOverlayLayer(select, activity, content)
            }
        }

        @JvmStatic
        fun onPickOverlayLayer(select: ImageParcelable, activity: BlendActivity, content: RenderContent) {
            // A null layer with replace false adds a new layer. The fade and fit steps then expect
            // it at index 1.
            activity.setRenderLayerData(
                null,
                false,
                arrayListOf(ImageSource2.ImageSourceFactory.creator.create(select))
            ) {
                fadeOverlayLayer(content)
            }
        }

        @JvmStatic
        fun fadeOverlayLayer(content: RenderContent) {
            // Index 1 is the overlay. It is faded to half opacity when present.
            val renderLayer = content.layers[1]
            if (renderLayer != null) {
                BasePhotoController.instance.fadeLayer(renderLayer, 0.5f)
            }
            content.refreshViewHost()
        }

        /**
         * Replaces the base layer, then loads the overlay and fits it to the base
         */
        @JvmStatic
        fun onPickBaseLayerFit(
            activity: BlendActivity,
            oldSource: ImageParcelable,
            content: RenderContent,
            select: ImageParcelable,
            checked: Boolean
        ) {
            activity.setLoadCancelable(false)
            val source = ImageSource2.ImageSourceFactory.creator.create(oldSource)
            activity.setRenderLayerData(content.layers[0], true, arrayListOf(source)) {
                onPickOverlayLayerFit(select, activity, content)
            }
        }

        @JvmStatic
        fun onPickOverlayLayerFit(select: ImageParcelable, activity: BlendActivity, content: RenderContent) {
            activity.setRenderLayerData(
                null,
                false,
                arrayListOf(ImageSource2.ImageSourceFactory.creator.create(select))
            ) {
                fitOverlayLayer(content)
            }
        }

        @JvmStatic
        fun fitOverlayLayer(content: RenderContent) {
            // Needs at least two non-null layers. Otherwise nothing is scaled and the view host is
            // not refreshed.
            if (content.layers.size >= 2 && content.layers[0] != null && content.layers[1] != null) {
                val baseRect = content.layers[0].bounds
                val overlayRect = content.layers[1].bounds
                // Scale is taken against 80% of the base layer's shorter side
                val scale = if (baseRect.width() <= baseRect.height()) {
                    // Example: a 1000x1500 base gives a 800 limit. An overlay 1200 wide scales by
                    // 800/1200 ≈ 0.67, and one 400 wide scales by 400/1000*0.8 = 0.32.
                    if (baseRect.width() * 0.8 < overlayRect.width()) {
                        baseRect.width() * 0.8f / overlayRect.width()
                    } else {
                        overlayRect.width() / baseRect.width() * 0.8f
                    }
                } else if (baseRect.height() * 0.8 < overlayRect.height()) {
                    baseRect.height() * 0.8f / overlayRect.height()
                } else {
                    overlayRect.height() / baseRect.height() * 0.8f
                }
                val renderLayer = content.layers[1]
                if (renderLayer != null) {
                    BasePhotoController.instance.scaleLayer(renderLayer, scale, scale)
                }
                content.refreshViewHost()
            }
        }

        @JvmStatic
        fun initRenderLayer(activity: BlendActivity, content: RenderContent) {
            // Entry sources are tried in this order, and the first one that returns true handles
            // the load. The intent is only used when none of them did.
            if (!activity.fromFunEnter(content) && !activity.fromDraftEnter(content)
                && !activity.tryLoadTemplate(content) && !activity.fromCutoutEnter(content)
                && !activity.loadFromCache(content)
            ) {
                activity.enterFromIntent(content)
                Log.e("test_", "--------------initRenderLayer end   renderContent:${content.tag}")
            }
        }

        @JvmStatic
        fun onRenderLayerCache(activity: BlendActivity, content: RenderContent, cc: CC, result: CCResult) {
            // Returns without loading anything once the activity is destroyed.
            if (activity.isDestroyed) {
                return
            }
            if (result.isSuccess) {
                // The cache is only loaded when the call succeeded, the result flag is true and
                // the "is_graft_cache" navigation param is set. Every other case falls through to
                // the normal entry chain.
                if (result.ـ(false) && CCUtil.getNavigateParam(activity, "is_graft_cache", false)) {
                    activity.loadFromCache(content)
                    return
                }
            }
            initRenderLayer(activity, content)
        }

        @JvmStatic
        fun dismissHintsAction(activity: BlendActivity) {
            activity.dismissHints()
        }

        @JvmStatic
        fun onBottomTouch(activity: BlendActivity, view: View, event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> activity.clickEnabled = false
                MotionEvent.ACTION_UP -> activity.clickEnabled = true
            }
            // Returns false so the touch is not consumed and the normal click handling still runs.
            return false
        }

        @JvmStatic
        fun onMessageReceived(activity: BlendActivity, message: String?) {
            // A null message throws NullPointerException here.
            activity.reportUsage(false, message!!)
        }

        @JvmStatic
        fun onStackChanged(activity: BlendActivity, changed: Boolean) {
            activity.updateStackButtons()
        }

        @JvmStatic
        fun onStackPush(activity: BlendActivity, name: String?) {
            // A null name throws NullPointerException here.
            activity.blendStack.push(name!!)
            activity.updateStackButtons()
        }

        @JvmStatic
        fun onStackClearRedo(activity: BlendActivity, clear: Boolean) {
            activity.blendStack.clearRedo()
            activity.updateStackButtons()
        }

        @JvmStatic
        fun onShortcutSelected(activity: BlendActivity, hasShortcut: Boolean) {
            // True loads shortcut type 1, and false loads type 2.
            val type = if (hasShortcut) 1 else 2
            (activity.binding.rvBlendShortcut.adapter as? ShortcutAdapter)?.loadShortcuts(type)
        }

        @JvmStatic
        fun onRenderContentUpdate(activity: BlendActivity, update: Boolean) {
            // On update, the serialized drafts become the current template name. Otherwise that
            // name is pushed as an undo step and redo is cleared.
            if (update) {
                val renderContent = activity.binding.blendView.renderContent
                if (renderContent != null) {
                    renderContent.serializeDrafts()?.let { activity.currentTemplateName = it }
                }
                return
            }
            // Nothing is pushed until a template name has been recorded.
            if (activity.currentTemplateName.isNotEmpty()) {
                GraftEventBus.pushUndoEvent.post(activity.currentTemplateName)
                GraftEventBus.cleanRedoEvent.post(true)
            }
        }

        @JvmStatic
        fun onModeChanged(activity: BlendActivity, mode: Int?) {
            activity.showItem(mode!!)
            // Modes 2 and 5 select bottom index 2, and every other mode selects 1.
            if (mode != 2 && mode != 5) {
                activity.setBottomIndex(1)
            } else {
                activity.setBottomIndex(2)
            }
            activity.updateStackButtons()
        }

        @JvmStatic
        fun onLayerVisibility(binding: GraftActivityBinding, activity: BlendActivity, show: Int) {
            // INVISIBLE keeps the list's layout space, so the bottom bar does not shift.
            binding.rvBlendShortcut.visibility = if (show > 0) View.VISIBLE else View.INVISIBLE
            activity.isShortcutVisible = true
            activity.resetShortcutAdapter()
            activity.setBottomIndex(show)
            activity.setCurrentLayerByBlendMode(show)
        }

        @JvmStatic
        fun onTooltipReset(activity: BlendActivity) {
            activity.bottomAdapter?.hideTooltipNow()
            activity.bottomAdapter?.resetTooltip()
        }

        @JvmStatic
        fun onBottomItemClick(activity: BlendActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            activity.dismissHints()
            // Both the fast-click guard and a completed touch from onBottomTouch are required.
            if (!BaseActivity.isFastClick() && activity.clickEnabled) {
                val bottomAdapter = adapter as BlendBottomAdapter
                activity.shortcutDialog?.dismiss()
                activity.hideEditPanels()
                bottomAdapter.hideTooltipNow()
                val job = activity.loadJob
                // A still-running load is cancelled and its progress bar hidden before another
                // function opens.
                if (job != null && job.isActive) {
                    activity.loadJob?.cancel()
                    activity.binding.pbLoading.visibility = View.GONE
                }
                try {
                    // Out-of-range positions are ignored. Exceptions below are printed and
                    // swallowed, so a failing controller does not crash the screen.
                    if (position >= 0 && position < adapter.itemCount) {
                        activity.reportUsage(
                            true,
                            activity.eventNameOf(bottomAdapter.getItem(position).controller.titleRes)
                        )
                        // The help item opens the help page instead of a controller.
                        if (bottomAdapter.getItem(position).iconRes == com.ralsato.common_ui.R.drawable.help_me) {
                            Router.openHelp("图像合成-导航栏", activity, null)
                        } else {
                            val controller = bottomAdapter.getItem(position).controller
                            if (controller is EraseOpenController) {
                                // Unsupported devices only start the erase pen after the component check succeeds
                                if (DeviceBrandUtils.isSupportedDevice()) {
                                    startController(activity, controller)
                                    return
                                }
                                // The controller is started only if the access check succeeds. On
                                // failure nothing is shown.
                                ComponentNavigator.checkAccess(activity) { cc, result ->
                                    onEraseAccessResult(activity, controller, cc, result)
                                }
                                return
                            }
                            LogUtils.e(
                                "test__",
                                "blend-----${activity.currentController?.isShowing()}------------${controller.javaClass}"
                            )
                            val current = activity.currentController
                            // A clicked controller is only attached when none is showing.
                            // Otherwise the click does nothing.
                            if (current == null || !current.isShowing()) {
                                activity.currentController = controller
                                controller.attach()
                                controller.show()
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        @JvmStatic
        fun onEraseAccessResult(
            activity: BlendActivity,
            controller: BaseBlendController<*>,
            cc: CC,
            result: CCResult
        ) {
            if (result.isSuccess) {
                startController(activity, controller)
            }
        }

        @JvmStatic
        fun startController(activity: BlendActivity, controller: BaseBlendController<*>) {
            // Runs on the main thread within lifecycleScope, so the start is cancelled with the
            // activity's lifecycle.
            activity.lifecycleScope.launch(Dispatchers.Main) {
                activity.currentController = controller
                controller.attach()
                controller.show()
            }
        }

        @JvmStatic
        fun onLayerMenuClick(activity: BlendActivity, view: View) {
            activity.dismissHints()
            if (BaseActivity.isFastClick() || !activity.clickEnabled) {
                return
            }
            activity.reportUsage(false, "上编辑栏图层")
            // Index 4 opens the layer controller directly.
            activity.beginLayerControllerByIndex(4)
        }

        @JvmStatic
        fun onUndoClick(activity: BlendActivity, view: View) {
            activity.dismissHints()
            if (BaseActivity.isFastClick() || !activity.clickEnabled) {
                return
            }
            // Undo and redo loads are made non-cancelable so a stack step is not left
            // half-applied.
            activity.setLoadCancelable(false)
            activity.blendStack.undo()
        }

        @JvmStatic
        fun onRedoClick(activity: BlendActivity, view: View) {
            activity.dismissHints()
            if (BaseActivity.isFastClick() || !activity.clickEnabled) {
                return
            }
            activity.setLoadCancelable(false)
            activity.blendStack.redo()
        }

        @JvmStatic
        fun onBackClick(activity: BlendActivity, view: View) {
            if (BaseActivity.isFastClick() || !activity.clickEnabled) {
                return
            }
            activity.onBackPressedSupport()
        }
    }
}
