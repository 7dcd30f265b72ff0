/*
 * Runs a font picker panel for text layers inside the blend controller framework. prepareHide
 * builds a TextFontViewController over the inflated binding and observes its selected-font data,
 * with the activity as lifecycle owner. Each chosen font goes to the current layer's
 * TextLayerDelegate, and then onFontSelected runs. Show and hide are handed to the text controller
 * held by delegateObserver, so they do nothing until attachDelegate has run. The dispatchBack
 * callback uses fontViewController, so prepareHide must run first for that callback to reach the
 * font view.
 */
package com.ralsato.graft.controller.text.font

import android.animation.ValueAnimator
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ralsato.graft.R
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.blend.delegate.TextBubbleDecorator
import com.ralsato.graft.blend.delegate.TextLayerDelegate
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.controller.text.DelegateObserver
import com.ralsato.graft.controller.text.TextController
import com.ralsato.graft.databinding.GraftInputNewFontBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import com.ralsato.material.api.bean.MaterialFontBean

class TextNewFontController(
    var activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    showAnimListener: ((ValueAnimator) -> Unit),
    hideAnimListener: ((ValueAnimator) -> Unit)
) : BlendController<GraftInputNewFontBinding>(activity,
    rootLayout,
    DB,
    renderContentBindView,
    showAnimListener,
    hideAnimListener
    ) {

    var delegateObserver: DelegateObserver? = null

    var onFontSelected: (() -> Unit)? = null

    private fun onNewFontBeanSelected(
        controller: BlendController<*>,
        fontBean: MaterialFontBean?,
    ) {
        // Returns early unless the passed controller, here always this, has pendingRefresh set.
        if (!controller.pendingRefresh) return

        // Each safe call stops the chain when there is no current layer or no TextLayerDelegate,
        // but onFontSelected below still runs in that case.
        controller.resolveCurrentLayer()
            ?.getDelegate(TextLayerDelegate::class.java)
            ?.setMaterialFont(fontBean!!)
            ?.onViewAttached()

        onFontSelected?.invoke()
    }

    var fontViewController: TextFontViewController? = null

    override val containerId: Int
        get() = R.id.fl_font_controller

    override val stubId: Int
        get() = R.id.new_text_font_layout

    override val layoutIndex: Int
        get() = 10

    override val titleRes: Int
        get() = 0

    override val layoutRes: Int
        get() = R.layout.graft_input_new_font

    override val rootId: Int
        get() = R.id.new_text_font_layout_stub

    override fun prepareHide() {
        binding?.let {
            // Each call replaces the view controller and adds an observer on the new one's
            // selected-font data.
            fontViewController = TextFontViewController(activity, it)
        }
        fontViewController?.getSelectedFontData()?.observe(activity) { bean ->
            onNewFontBeanSelected(this, bean)
        }
    }

    override fun onResetAnimationEnd() {

    }

    override fun showWithCallback(callback: ((Int) -> Unit)?) {
        // When delegateObserver or its textController is null, the callback is never invoked.
        delegateObserver?.textController?.showWithCallback(callback)
    }

    override fun hideWithCallback(callback: ((Int) -> Unit)?) {
        delegateObserver?.textController?.hideWithCallback(callback)
    }

    override fun reset4() {
        // Hides the background view that the flag-1 callback in attachDelegate makes visible.
        bgView?.visibility = View.GONE
    }

    fun attachDelegate(delegateObserver: DelegateObserver) {
        attachToBinding = false
        isOpenAnim = false
        animateScale = false
        interceptEnabled = false
        this.delegateObserver = delegateObserver
        // Only flag 1 does anything: it shows the background, prepares the font view and marks the
        // layer's current font.
        dispatchBack { flag ->
            if (flag == 1) {
                bgView?.visibility = View.VISIBLE
                binding?.let {
                    fontViewController?.initIfNeeded()
                    if (resolveCurrentLayer()?.getDelegate(TextBubbleDecorator::class.java) != null) {
                        resolveCurrentLayer()?.getDelegate(TextBubbleDecorator::class.java)
                    }
                    resolveCurrentLayer()?.getDelegate(TextLayerDelegate::class.java)?.let { textDelegate ->
                        fontViewController?.notifyFragments(textDelegate.getTypefaceHolder().newTypefaceBean?.id ?: 0)
                    }
                }
            }
        }
    }
}
