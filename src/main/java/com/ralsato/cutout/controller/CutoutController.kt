/*
 * Runs the tool panel of the cutout screen. When a render layer loads, the panel is inflated, and
 * after the first layout it slides in by animating its translationY from its own height to 0. A
 * refresh, reset or release slides it back out. This controller listens to both animators:
 * onAnimationStart captures the current scale and offset of cutoutView, and each frame moves them
 * toward values that fit the image between two edges picked by panelShown. The head view slides in
 * or out in step, and subclasses supply the content and container ids.
 */
package com.ralsato.cutout.controller

import analytics.Analytics
import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import app.render.BaseCutoutLayer
import app.render.sendMessage
import com.ralsato.common_utils.BaseApp
import com.ralsato.cutout.databinding.ActivityCutoutBinding
import com.ralsato.cutout.utils.CutoutImageUtils
import com.ralsato.material.utils.LabelFormatter
import java.util.Locale
import kotlin.math.absoluteValue

abstract class CutoutController<T : ViewDataBinding>(
    activity: AppCompatActivity,
    binding: ActivityCutoutBinding,
    @StringRes private val titleResId: Int
) : BaseCutoutController<T>(activity, binding), ValueAnimator.AnimatorUpdateListener,
    Animator.AnimatorListener {

    /**
     * Each animator is built on first use and then reused, so its from and to values stay fixed at
     * the panel height measured at that moment.
     */
    private var showAnimator: ObjectAnimator? = null
    private var hideAnimator: ObjectAnimator? = null
    private var endTranslationY: Float = 0f
    private var startTranslationY: Float = 0f
    /**
     * Both flags are set in onAnimationStart and read per frame and at the end to decide whether
     * the head slides and in which direction.
     */
    private var bannerAnimating = false
    private var bannerShowing = false
    /**
     * Written by setProcessing and returned by canUndo; it has no other use here.
     */
    private var contentVisible = false

    /**
     * Scale endpoints for cutoutView: startScale is taken from the view when an animation starts,
     * and endScale is recomputed every frame.
     */
    private var startScale = 1f
    private var endScale = 1f

    /**
     * Set before each animator starts, so every listener callback sees the state being animated
     * toward.
     */
    private var panelShown = true

    val usageCounter = Analytics.buriedPoint("CutOutUsageCount")

    @IdRes
    abstract fun getContentResId(): Int

    @IdRes
    abstract fun getContainerResId(): Int

    @StringRes
    override fun getTitleRes(): Int = titleResId

    /**
     * On the first call the panel is made INVISIBLE and slide-in waits for a global layout,
     * because the animator's start value is the panel height, which is 0 before layout. Later
     * calls only slide in a panel that is not already visible.
     */
    override fun onRenderLoaded(renderContent: BaseCutoutLayer) {
        renderContent.renderContent?.onContentHide()
        if (rootView == null) {
            rootView = findOrInflateView(getContentResId(), getContainerResId())
            onRenderClear()
            createRootView().visibility = View.INVISIBLE
            rootView?.apply {
                visibility = View.VISIBLE
            }

            attachClickListener(rootView)
            // Stays true from inflation until the first layout callback clears it.
            running = true
            rootView?.let { view ->
                view.viewTreeObserver.addOnGlobalLayoutListener(
                    object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            running = false
                            slideIn()
                            // Removing the listener keeps the slide-in to one run instead of one
                            // per layout pass.
                            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                    }
                )
            }
        } else if (createRootView().visibility != View.VISIBLE) {
            slideIn()
        }
    }

    open fun slideOut() {
        // Cancelling runs onAnimationEnd while panelShown is still true, so that callback does not
        // hide the panel mid-transition.
        showAnimator?.cancel()
        setPanelShown(false)
        val binding = cutoutBinding
        val rootView = createRootView()
        if (hideAnimator == null) {
            hideAnimator =
                ObjectAnimator.ofFloat(rootView, "translationY", 0f, rootView.height.toFloat())
                    .apply {
                        addUpdateListener(this@CutoutController)
                        addListener(this@CutoutController)
                    }
        }
        hideAnimator?.start()
    }

    // Consumes clicks on the panel so they are not passed to the views beneath it
    open fun attachClickListener(panel: View?) {
        panel?.setOnClickListener { noOpClick(it) }
    }

    open fun isPanelShown(): Boolean = panelShown

    /**
     * For example, addOffset(10f, 5) gives 15f and addOffset(10f, null) gives 10f.
     */
    fun addOffset(value: Float, offset: Int?) = offset?.let { value + it } ?: value

    open fun setPanelShown(shown: Boolean) {
        panelShown = shown
    }

    open fun slideIn() {
        setPanelShown(true)
        val binding = cutoutBinding
        val rootView = createRootView()
        rootView.visibility = View.VISIBLE
        this.rootView?.visibility = View.VISIBLE
        if (showAnimator == null) {
            showAnimator =
                ObjectAnimator.ofFloat(rootView, "translationY", rootView.height.toFloat(), 0f)
                    .apply {
                        addUpdateListener(this@CutoutController)
                        addListener(this@CutoutController)
                    }
        }
        showAnimator?.start()
    }

    /**
     * Fits cutoutView into the band from startY to endY. With startY 100, endY 900, view height
     * 1000, top 0 and bottom 1000: endScale is 0.8 and endTranslationY is 500 - 500 = 0. The cap
     * at 1 means the image is never enlarged.
     */
    fun updateScaleAndTranslation() {
        val cutoutHeight = cutoutBinding.cutoutView
        val startY: Float = getStartY()
        val endY: Float = getTargetY()
        endScale = ((endY - startY) / cutoutHeight.height).coerceAtMost(1f)
        endTranslationY = ((startY + endY) / 2) - ((cutoutHeight.top + cutoutHeight.bottom) / 2)
    }

    /**
     * While shown, the band runs from the head's bottom (or 0 in bottom mode) to the panel's top.
     * While hidden, it is cutoutView's own top and bottom, which gives scale 1 and offset 0.
     */
    fun getTargetY() = if (isPanelShown()) getScaleX() else getStrokeWidth()
    fun getStartY() = if (isPanelShown()) getScaleY() else getAlpha()


    /**
     * Also reports active while either slide animation is running.
     */
    override fun isActive(): Boolean {
        var active = super.isActive()
        if (showAnimator != null) {
            active = active || showAnimator!!.isRunning
        }
        if (hideAnimator != null) {
            active = active || hideAnimator!!.isRunning
        }
        return active
    }

    override fun getAlpha(): Float = cutoutBinding.cutoutView.top.toFloat()

    override fun getScaleY(): Float {
        if (canExport()) {
            return 0f
        }
        return cutoutBinding.head.bottom.toFloat()
    }

    override fun getStrokeWidth(): Float = cutoutBinding.cutoutView.bottom.toFloat()

    override fun getScaleX(): Float = createRootView().top.toFloat()

    override fun drawOverlay(canvas: Canvas, paint: Paint) {
        renderContent?.draw(canvas, paint)
    }

    override fun onRenderSelected(renderContent: BaseCutoutLayer): Boolean {
        // A second layer is refused while one is attached, and false tells the caller nothing was
        // taken.
        if (hasRenderContent()) return false
        attachRenderContent(renderContent)
        return true
    }

    /** Whether the tool panel sits at the bottom (covering the head and the ad banner); the top one is used. */
    private fun isBottomPanelMode(): Boolean = false

    /**
     * Follows the panel mode; when true, getScaleY returns 0, so the fitting band starts at the
     * top edge.
     */
    override fun canExport(): Boolean = isBottomPanelMode()

    override fun setProcessing(processing: Boolean) {
        contentVisible = processing
    }

    override fun canUndo(): Boolean = contentVisible

    /**
     * Records the event, sends message 1002 to the layer, then releases with animation. onReset
     * does the same after its extra statistics record.
     */
    override fun onRenderRefresh() {
        usageCounter.withAppend("返回").commit()
        renderContent?.sendMessage(1002, null)
        hidePanelAnimated()
    }

    override fun onReset() {
        koutuCountStats.withDetails(
            "confirm",
            null,
            null,
            LabelFormatter.format(BaseApp.context, getTitleRes(), Locale.CHINA)
        ).commit()
        usageCounter.withAppend("确定").commit()
        renderContent?.sendMessage(1002, null)
        hidePanelAnimated()
    }

    private fun hidePanelAnimated() {
        releaseRenderContent(true)
    }

    override fun onRelease() = Unit

    /**
     * Acts only when the panel is visible. The animated path leaves setting GONE to
     * onAnimationEnd, and super runs in every case.
     */
    override fun releaseRenderContent(animate: Boolean) {
        if (createRootView().visibility == View.VISIBLE) {
            if (animate) {
                slideOut()
            } else {
                createRootView().visibility = View.GONE
                rootView?.visibility = View.GONE
            }
        }
        super.releaseRenderContent(animate)
    }

    override fun createRootView(): View {
        return if (isBottomPanelMode()) cutoutBinding.llBottomCtlLayout else cutoutBinding.llTopCtlLayout
    }

    /**
     * Runs per frame for both animators, so the fit is recomputed while layout edges may still be
     * changing.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val binding = cutoutBinding
        updateScaleAndTranslation()
        if (bannerAnimating && bannerShowing) {
            // When showing, the head moves from -bottom at fraction 0 to 0 at fraction 1; with
            // bottom 200 and fraction 0.25 it sits at -150. Hiding runs the other way.
            binding.head.translationY =
                -binding.head.bottom * (1f - animation.animatedFraction.toFloat())
        }
        if (bannerAnimating && !bannerShowing) {
            binding.head.translationY =
                -binding.head.bottom * (animation.animatedFraction.toFloat())
        }

        if (startTranslationY != endTranslationY) {
            binding.cutoutView.translationY =
                (startTranslationY + (endTranslationY - startTranslationY) * animation.animatedFraction)
        }
        // Skips the scale writes when there is nothing to interpolate.
        if (startScale == endScale) return
        val scale = (startScale + (endScale - startScale) * animation.animatedFraction)
        // Rejects infinite or NaN scales, which arise when cutoutView has zero height;
        // coerceAtMost caps only positive infinity.
        if (scale.absoluteValue <= Float.MAX_VALUE) {
            binding.cutoutView.scaleX = scale
            binding.cutoutView.scaleY = scale
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        // A cancelled slide still gets the end-of-animation visibility cleanup.
        onAnimationEnd(animation)
    }

    override fun onAnimationEnd(animation: Animator) {
        if (bannerAnimating && !bannerShowing) {
            cutoutBinding.head.visibility = View.GONE
        }
        // Only a finished hide sets the panel views GONE. The clip event then gets true if the
        // head is still not GONE.
        if (!isPanelShown()) {
            createRootView().visibility = View.GONE
            rootView?.visibility = View.GONE
            if (cutoutBinding.head.visibility != View.GONE) {
                CutoutImageUtils.getClipEvent().post(true)
            }
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    /**
     * Picks the head's behaviour for this run. In bottom mode a shown panel slides a visible head
     * away. Otherwise a head that is not visible is made visible and slides in. Starting scale and
     * offset come from the view's current state, so an interrupted slide continues from where it
     * stopped.
     */
    override fun onAnimationStart(animation: Animator) {
        val startY: Float
        val endY: Float
        if (isPanelShown()) {
            if (canExport()) {
                if (cutoutBinding.head.visibility != View.GONE) {
                    CutoutImageUtils.getClipEvent().post(false)
                    bannerAnimating = true
                    bannerShowing = false
                } else {
                    bannerAnimating = false
                }
            } else if (cutoutBinding.head.visibility != View.VISIBLE) {
                cutoutBinding.head.visibility = View.VISIBLE
                bannerAnimating = true
                bannerShowing = true
            } else {
                bannerAnimating = false
            }
            startY = getScaleY()
            endY = getScaleX()
            if (isBottomPanelMode()) {
                cutoutBinding.adBanner.visibility = View.GONE
            }
        } else {
            bannerShowing = true
            if (cutoutBinding.head.visibility != View.VISIBLE) {
                cutoutBinding.head.visibility = View.VISIBLE
                bannerAnimating = true
            } else {
                bannerAnimating = false
            }
            startY = getAlpha()
            endY = getStrokeWidth()
            if (isBottomPanelMode()) {
                cutoutBinding.adBanner.visibility = View.VISIBLE
            }
        }
        // Height of the band the image must fit; dividing it by the view height gives endScale.
        val hh: Float = endY - startY
        startScale = cutoutBinding.cutoutView.scaleY

        endScale =
            (hh / cutoutBinding.cutoutView.height.toFloat()).coerceAtMost(1f)
        // Integer midpoint of the view's layout bounds: top 101 and bottom 900 give 500.
        val transY = (cutoutBinding.cutoutView.top + cutoutBinding.cutoutView.bottom) / 2
        startTranslationY = cutoutBinding.cutoutView.translationY
        endTranslationY = ((startY + endY) / 2) - transY
    }

    companion object {
        @Suppress("UNUSED_PARAMETER")
        fun noOpClick(view: View) = Unit
    }
}
