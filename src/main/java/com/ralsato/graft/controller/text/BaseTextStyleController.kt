/*
 * Base for text style panels that hand showing and hiding to the text controller obtained from the
 * DelegateObserver. Nothing is shown or hidden until an observer is attached through begin or
 * attachDelegateObserver. The panel is limited to six named image and paint layers. It fades
 * bgView's alpha in and out with animators built in prepareShow, which report through the show and
 * hide listeners. Every dispatchBack first clears the open-animation, scale and intercept flags
 * and marks the panel hidden.
 */
package com.ralsato.graft.controller.text

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding

import com.ralsato.common_ui.R
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.IncludeGraftControllerBinding

abstract class BaseTextStyleController<T : ViewDataBinding>(
    activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit
) : BlendController<T>(
    activity,
    rootLayout,
    DB,
    renderContentBindView,
    showAnimListener,
    hideAnimListener
) {
    var delegateObserver: DelegateObserver? = null

    override val layoutIndex: Int
        get() = -1

    override fun showWithCallback(function: ((Int) -> Unit)?) {
        // Without an observer or a text controller the call is dropped and the callback never
        // runs; onShow's result is ignored.
        delegateObserver?.getTextController()?.let {
            it.showWithCallback(function)
            onShow()
        }
    }

    /** The panel is shown (its text controller has shown it). */
    open fun onShow(): Boolean = false

    override fun hideWithCallback(function: ((Int) -> Unit)?) {
        delegateObserver?.getTextController()?.let {
            it.hideWithCallback(function)
        }
    }

    fun attachDelegateObserver(observer: DelegateObserver) { delegateObserver = observer }

    open fun begin(delegateObserver: DelegateObserver) {
        hidden = true
        this.delegateObserver = delegateObserver
        // The bottom title bar is hidden inside the dispatchBack callback, so only when the parent
        // runs that callback.
        dispatchBack { includeBinding.bottomTitleBinding.getRoot().visibility = View.GONE }
    }

    override fun dispatchBack(function: (suspend (Int) -> Unit)?): Boolean {
        // The flags are reset before delegating, so every back dispatch, including the one in
        // begin, starts from this hidden state.
        isOpenAnim = false
        hidden = true
        animateScale = false
        interceptEnabled = false
        return super.dispatchBack(function)
    }

    override fun reset4() {
        super.reset4()
        hidden = true
    }

    override fun hideToolViews() {
        bgView?.visibility = View.GONE
    }

    override fun getAllowedLayerNames(): Array<String> {
        return arrayOf(
            "BG_IMAGE_LAYER",
            "BG_PAINT_LAYER",
            "FG_IMAGE_LAYER",
            "FG_PAINT_LAYER",
            "DEFAULT_BG_LAYER",
            "DEFAULT_FG_LAYER"
        )
    }

    override fun prepareShow() {
        val bgView = bgView
        // Without a bgView no animators are made, and showCtlAnimator and hideCtlAnimator keep
        // whatever they held before.
        if (bgView != null) {
            val ctlAnimator = ObjectAnimator.ofFloat(bgView, "alpha", 0f, 1f)
            ctlAnimator.addListener(showListener)
            showCtlAnimator = ctlAnimator

            val hideCtlAnimator = ObjectAnimator.ofFloat(bgView, "alpha", 1f, 0f)
            hideCtlAnimator.addListener(hideListener)
            this.hideCtlAnimator = hideCtlAnimator
        }
    }

    override fun onHideAnimUpdate(animator: ValueAnimator) {
    }

    override fun onHideAnimEnd(animation: Animator) {
        // After fading out, only bgView is removed; the root stays visible.
        bgView?.visibility = View.GONE
        rootLayout.visibility = View.VISIBLE
    }

    override fun onShowAnimUpdate(animator: ValueAnimator) {
    }

    override fun onShowAnimEnd(animation: Animator) {
    }

    /**
     * The show animation's start shows the root on a grey background and makes bgView visible again.
     */
    override fun onShowAnimStart(animator: Animator?) {
        rootLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.grey_100))
        rootLayout.visibility = View.VISIBLE
        bgView?.visibility = View.VISIBLE
    }
}
