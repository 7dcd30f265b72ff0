/*
 * Drives the template panel of the blend editor. prepareHide builds a TemplatePagerHelp whose item
 * clicks call loadTemplate, which renders the chosen template into the render host through
 * loadUtil. A back action of type 1 stores the host's current layer in pendingItem and clears the
 * selection. The next showWithCallback applies that layer, clears it and destroys loadUtil.
 * hideWithCallback first turns the loaded layers into a render layer on the controller's scope,
 * then runs the base hide on the main thread.
 */
package com.ralsato.graft.controller.template

import android.animation.ValueAnimator
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ThreadUtils
import com.ralsato.common_utils.net.NetworkUtils2
import com.ralsato.graft.R
import com.ralsato.graft.blend.GraftLayer
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.GraftCtlTemplateBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import com.ralsato.material.bean.TemplateBean
import com.ralsato.material.viewmodel.PagerTemplateViewModel
import app.events.UiEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TemplateController(
    activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    showFinish: ((Int) -> Unit)? = null,
    hideFinish: ((Int) -> Unit)? = null
) :
    BlendController<GraftCtlTemplateBinding>(activity, rootLayout, DB, renderContentBindView, showAnimListener, hideAnimListener, showFinish, hideFinish) {

    var activity: AppCompatActivity = activity

    override val containerId: Int get() = R.id.ll_ctl_layout
    override val stubId: Int get() = R.id.ctl_template
    override val layoutRes: Int get() = R.layout.graft_ctl_template
    override val rootId: Int get() = R.id.ctl_template_stub
    override val layoutIndex: Int get() = 14
    override val titleRes: Int get() = R.string.graft_btn_ctl_template

    var pagerHelp: TemplatePagerHelp? = null

    private var lastTitlePos = -1
    private var lastPagerPos = -1

    /**
     * Scoped to the activity, so this view model is shared with anything else in the same activity
     * that asks for it.
     */
    private val viewModel: PagerTemplateViewModel by activity.viewModels()

    /**
     * Lazy so it is created on first use with the controller's coroutine scope.
     */
    val loadUtil by lazy { TemplateLoadUtil(scope) }

    var isBusy = false
    var isReady = false

    // 返回时取出的当前图层
    var pendingItem: GraftLayer? = null

    override fun prepareHide() {
        binding?.let {
            // A new helper replaces the old one each time, and only while the binding exists; the
            // click's second argument is ignored.
            pagerHelp = TemplatePagerHelp(activity, it.templateTitleRecyclerView, it.vpTemplate, viewModel) { templateBean, _ ->
                loadTemplate(templateBean)
            }
        }
    }

    override fun showWithCallback(showFinish: ((Int) -> Unit)?) {
        super.showWithCallback(showFinish)
        renderContent?.let { content ->
            content.operating.applyLayer(pendingItem)
            // Cleared after use so a later show does not apply the same layer again.
            pendingItem = null
            loadUtil.destroy()
            content.refreshViewHost()
        }
    }

    override fun hideWithCallback(hideFinish: ((Int) -> Unit)?) {
        // The base hide waits until makeRenderLayer has finished, and runs on the main thread
        // because it drives the view and its animation.
        scope.launch {
            pendingItem = null
            renderContent?.let {
                loadUtil.makeRenderLayer(it)
                // Emptied so the next template load starts without the old layers.
                loadUtil.layers = arrayOf()
            }
            withContext(Dispatchers.Main) {
                super.hideWithCallback(hideFinish)
            }
        }
    }

    override fun onResetAnimationEnd() {
    }

    fun loadTemplate(templateBean: TemplateBean) {
        // Without a connection only a toast is shown and nothing is rendered.
        if (NetworkUtils2.isConnected()) {
            renderContent?.let {
                // 进度与错误回调不做处理
                loadUtil.renderTemplateBean(it, templateBean, { index, count, progress -> }, { index, count, progress, throwable -> })
            }
        } else {
            UiEvents.showToastRes(com.ralsato.common_utils.R.string.error_no_network)
        }
    }

    override fun handleBack(): Boolean {
        super.dispatchBack { actionType ->
            if (actionType == 1) {
                renderContent?.let {
                    // The touch-up handler now always returns true; resetWithCallback sets it back
                    // to null.
                    it.setOnTouchUp { true }
                    pendingItem = it.currentLayer2
                    // Index -1 with a null layer clears the host's selection before the view is
                    // refreshed.
                    it.selectLayer(-1, null)
                    it.refreshViewHost()
                    pagerHelp?.loadTemplateCategory()
                }
            }
        }
        // Always returns true, so the back press counts as handled even when the action type is
        // not 1.
        return true
    }

    override fun resetWithCallback(showFinish: ((Int) -> Unit)?) {
        super.resetWithCallback { position ->
            showFinish?.invoke(position)
            // The list reset runs only for position 1 and only on the main thread; in other cases
            // the scroll positions and tracked indexes are left as they are.
            if (position == 1 && ThreadUtils.isMainThread()) {
                pagerHelp?.resetIfCategoryLoaded()

                binding?.let { binding ->
                    binding.templateTitleRecyclerView?.let {
                        // Scrolling happens only when the list already has children.
                        if (it.childCount > 0) it.scrollToPosition(0)
                    }
                    binding.templateRecyclerView?.let {
                        if (it.childCount > 0) it.scrollToPosition(0)
                    }
                }
                // -1 marks that no title or pager position is tracked.
                lastTitlePos = -1
                lastPagerPos = -1
            }
        }
        // Runs right after the base reset is requested, not inside its callback, so the touch
        // handlers are cleared at once.
        renderContent?.let {
            it.touchListener = null
            it.setOnTouchUp(null)
        }
    }
}
