/*
 * Animates a batch matting control panel in and out while scaling and shifting the large pager
 * (vp2Large) to fit the space left between the header and the panel. onRenderLoaded inflates the
 * panel on first use and starts animateShow after the first layout pass, and onRenderClear,
 * onRenderRefresh and clearRenderContent(true) lead to animateHide. Both animators report to this
 * class. In onAnimationStart it picks the start and target scale and translation, in
 * onAnimationUpdate it interpolates them by the animated fraction, and in onAnimationEnd it hides
 * the header or the panel. The shown flag is set before each animator starts and decides which
 * branch every callback takes.
 */
package com.ralsato.cutout.controller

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
import com.ralsato.cutout.databinding.ActivityBatchMattingBinding
import com.ralsato.cutout.utils.CutoutImageUtils
import kotlin.math.abs

/**
 * Subclasses supply the stub and inflated view ids, and titleResId is what getTitleRes returns.
 */
abstract class CutoutControllerBatch<T : ViewDataBinding>(
    activity: AppCompatActivity, binding: ActivityBatchMattingBinding,
    @StringRes val titleResId: Int
) : BaseCutoutControllerBatch<T>(activity, binding),
    ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

    @IdRes
    abstract fun getStubId(): Int

    @IdRes
    abstract fun getViewId(): Int

    /**
     * Set by setShown at the start of animateShow and animateHide, and read by every animator
     * callback to tell showing from hiding.
     */
    private var shown = true
    /**
     * When true the header slides in from above during updates; when false it slides up and is set
     * GONE at the end.
     */
    private var hiding = false
    /**
     * Mirrors the last value passed to onRunningChanged and is what canRedo returns.
     */
    private var forceShown = false
    private var showAnimator: ObjectAnimator? = null
    private var hideAnimator: ObjectAnimator? = null
    /**
     * The pager's scale and translation are captured here when an animation starts, and updates
     * interpolate from these toward the targets.
     */
    private var initialScaleY = 1f
    private var targetScale = 1f
    private var initialTranslationY: Float = 0f
    private var targetTranslationY = 0f
    /**
     * True only when the current animation changes the header's visibility, so that
     * onAnimationUpdate moves the header.
     */
    private var shouldToggleVisibility = false

    /**
     * Returns srcY shifted by an optional pixel offset: 500f with 40 gives 540f, and 500f with
     * null stays 500f.
     */
    fun addOffset(srcY: Float, layout: Int?): Float {
        return if (null == layout) {
            srcY
        } else {
            srcY + layout
        }
    }

    // Consumes clicks so they do not reach the views underneath
    private fun ignoreClick(v: View) {
    }

    /**
     * Gives the inflated root a click listener that does nothing, so taps inside the panel stop
     * there. Subclasses may override this.
     */
    open fun bindClickListener(rootView: View?) {
        rootView?.setOnClickListener(::ignoreClick)
    }

    /** The batch tools confirm through their own buttons; nothing submits through onReset. */
    override fun onReset() = Unit

    override fun canSave(): Boolean {
        return canExport()
    }

    override fun canUndo(): Boolean {
        return false
    }

    override fun canRedo(): Boolean {
        return forceShown
    }

    /**
     * The pager's bottom and top are the end and start of the span used while the panel is hidden
     * (see getEndY and getStartY).
     */
    override fun getScaleX(): Float {
        val layout = batchBinding.vp2Large.bottom.toFloat()
        return layout
    }

    override fun getScaleY(): Float {
        val layout = batchBinding.vp2Large.top.toFloat()
        return layout
    }

    /**
     * Top edge of the active control layout, which is the lower bound of the free space while the
     * panel is shown.
     */
    override fun getMode(): Float {
        val layout = createRootView().top.toFloat()
        return layout
    }

    /**
     * Upper bound of the free space while shown: 0 when canSave is true, otherwise the header's
     * bottom, so the pager may use the header area once the header is gone.
     */
    override fun getStrokeWidth(): Float {
        val layout = if (canSave()) {
            0f
        } else {
            batchBinding.head.bottom.toFloat()
        }
        return layout
    }

    /**
     * Picks the top control layout when canExport is true, else the bottom one. The animators bind
     * to whichever one is returned when they are first built.
     */
    override fun createRootView(): View {
        return if (canExport()) {
            batchBinding.llTopCtlLayout
        } else {
            batchBinding.llBottomCtlLayout
        }
    }

    /**
     * While shown, the span runs from getStrokeWidth to getMode; while hidden, it runs from
     * getScaleY to getScaleX, the pager's own top and bottom.
     */
    private fun getStartY(): Float {
        return if (isShown()) {
            getStrokeWidth()
        } else {
            getScaleY()
        }
    }

    private fun getEndY(): Float {
        return if (isShown()) {
            getMode()
        } else {
            getScaleX()
        }
    }

    /**
     * Accepts the layer only if none is attached yet, and the filter mode is applied either way.
     */
    override fun isRenderSupported(renderContent: BaseCutoutLayer): Boolean {
        renderContent.setFilterMode(concurrency)
        return if (hasRenderContent()) {
            false
        } else {
            attachRenderContent(renderContent)
            true
        }
    }

    override fun onRenderLoaded(renderContent: BaseCutoutLayer) {
        // On the first load the panel is inflated and started INVISIBLE, and the code waits for
        // one global layout so that view.height is known before animateShow builds translationY
        // values from it. The listener removes itself after its first call.
        if (null == rootView) {
            rootView = findOrInflateView(getViewId(), getStubId())
            onRenderClear()
            createRootView().visibility = View.INVISIBLE
            rootView?.visibility = View.VISIBLE
            bindClickListener(rootView)
            running = true
            val layoutRoot = rootView
            val globalListen = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    running = false
                    animateShow()
                    layoutRoot?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                }
            }
            layoutRoot?.viewTreeObserver?.addOnGlobalLayoutListener(globalListen)
        } else if (createRootView().visibility != View.VISIBLE) {
            animateShow()
        }
        renderContent.setFilterMode(concurrency)
    }

    /**
     * Recomputes the targets from the current layout. Example: a span of 200..900 with pager top
     * 0, bottom 1000 and height 1000 gives scale 0.7 and translation 550 - 500 = 50.
     */
    private fun updateScaleAndOffset() {
        val srcStartY = getStartY()
        val srcEndY = getEndY()
        val scaleTo = (srcEndY - srcStartY) / batchBinding.vp2Large.height
        // Capped at 1 so the pager never grows beyond its natural size.
        targetScale = scaleTo.coerceAtMost(1f)
        targetTranslationY =
            (srcStartY + srcEndY) / 2 - (batchBinding.vp2Large.bottom + batchBinding.vp2Large.top) / 2
    }

    @StringRes
    override fun getTitleRes(): Int = titleResId

    /**
     * Clear and refresh share one path: hideWithAnimation calls clearRenderContent(true), which
     * runs animateHide when the panel is visible.
     */
    override fun onRenderClear() {
        renderContent?.sendMessage(1002, null)
        hideWithAnimation()
    }

    private fun hideWithAnimation() {
        clearRenderContent(true)
    }

    override fun onRenderRefresh() {
        renderContent?.sendMessage(1002, null)
        hideWithAnimation()
    }

    override fun onRelease() {

    }

    /**
     * With renderClear the panel slides out and is set GONE in onAnimationEnd; without it, both
     * views are set GONE at once. The base call runs in both cases.
     */
    override fun clearRenderContent(renderClear: Boolean) {
        if (createRootView().visibility == View.VISIBLE) {
            if (renderClear) {
                animateHide()
            } else {
                createRootView().visibility = View.GONE
                rootView?.visibility = View.GONE
            }
        }
        super.clearRenderContent(renderClear)
    }

    override fun drawOverlay(canvas: Canvas, paint: Paint) {
        renderContent?.draw(canvas, paint)
    }

    open fun animateHide() {
        // Cancelling the show animator fires onAnimationEnd while shown is still true, so that end
        // leaves the views visible.
        showAnimator?.cancel()
        setShown(false)
        val binding = batchBinding
        val view = createRootView()
        // The animator is built once and reused, so its target view and slide distance are those
        // of the first call.
        if (null == hideAnimator) {
            hideAnimator = ObjectAnimator.ofFloat(
                view, "translationY", 0f, view.height.toFloat()
            )
            hideAnimator?.addUpdateListener(this)
            hideAnimator?.addListener(this)
        }
        hideAnimator?.start()
    }

    open fun isShown(): Boolean {
        return shown
    }

    open fun setShown(shown: Boolean) {
        this.shown = shown
    }

    open fun animateShow() {
        // shown is set before the hide animator is cancelled, so the cancel's onAnimationEnd does
        // not set the panel GONE.
        setShown(true)
        hideAnimator?.cancel()
        val binding = batchBinding
        val view = createRootView()
        view.visibility = View.VISIBLE
        rootView?.visibility = View.VISIBLE
        if (null == showAnimator) {
            showAnimator = ObjectAnimator.ofFloat(
                view, "translationY", view.height.toFloat(), 0f
            )
            showAnimator?.addUpdateListener(this)
            showAnimator?.addListener(this)
        }
        showAnimator?.start()
    }

    /**
     * Runs when either animator starts. It decides how the header moves and captures the pager's
     * start and target values.
     */
    override fun onAnimationStart(animation: Animator) {
        if (isShown()) {
            val canSave = canSave()
            // When canSave is true, a visible header is slid away (hiding false) and clipEvent
            // gets false; otherwise a hidden header is made visible and slid in (hiding true).
            if (canSave) {
                if (batchBinding.head.visibility != View.GONE) {
                    CutoutImageUtils.instance.clipEvent.post(false)
                    shouldToggleVisibility = true
                    hiding = false
                } else {
                    shouldToggleVisibility = false
                }
            } else {
                if (batchBinding.head.visibility != View.VISIBLE) {
                    batchBinding.head.visibility = View.VISIBLE
                    shouldToggleVisibility = true
                    hiding = true
                } else {
                    shouldToggleVisibility = false
                }
            }
            val ui = getStrokeWidth()
            val size = getMode()
            // With canExport, the bottom bar and undo/redo icons are hidden while the panel is
            // shown and restored when it hides.
            if (canExport()) {
                batchBinding.clBottomBar.visibility = View.GONE
                batchBinding.sivRedo.visibility = View.GONE
                batchBinding.sivUndo.visibility = View.GONE
            }
            val strokeWidth = (size - ui)
            initialScaleY = batchBinding.vp2Large.scaleY
            targetScale = (strokeWidth / batchBinding.vp2Large.height).coerceAtMost(1f)
            // cy uses integer division of the pager's edges, so top 0 and bottom 1001 give 500.
            val  cy = (batchBinding.vp2Large.bottom + batchBinding.vp2Large.top) / 2
            initialTranslationY = batchBinding.vp2Large.translationY
            targetTranslationY = (ui + size) / 2 - cy
        } else {

            // Hiding always brings the header back, but the header only slides in if it was not
            // already visible.
            hiding = true
            shouldToggleVisibility = if (batchBinding.head.visibility != View.VISIBLE) {
                batchBinding.head.visibility = View.VISIBLE
                true
            } else {
                false
            }
            val ui = getScaleY()
            val size = getScaleX()
            val strokeWidth = (size - ui)
            if (canExport()) {
                batchBinding.clBottomBar.visibility = View.VISIBLE
                batchBinding.sivRedo.visibility = View.VISIBLE
                batchBinding.sivUndo.visibility = View.VISIBLE
            }
            initialScaleY = batchBinding.vp2Large.scaleY
            targetScale = (strokeWidth / batchBinding.vp2Large.height).coerceAtMost(1f)
            val  cy = (batchBinding.vp2Large.bottom + batchBinding.vp2Large.top) / 2
            initialTranslationY = batchBinding.vp2Large.translationY
            targetTranslationY = (ui + size) / 2 - cy
        }
    }

    /**
     * Targets are refreshed before interpolating, so the initial values come from onAnimationStart
     * while the targets follow the current layout.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val binding = batchBinding
        updateScaleAndOffset()
        val animatedValue = animation.animatedFraction
        if (shouldToggleVisibility && !canUndo()) {
            // The header offset runs from -bottom to 0 when sliding in and from 0 to -bottom when
            // sliding out. With bottom 120 at fraction 0.25 this gives -90 or -30.
            if (hiding) {
                binding.head.translationY = -binding.head.bottom * (1 - animatedValue)
            } else {
                binding.head.translationY = -binding.head.bottom * animatedValue
            }
        }
        val translationY = if (initialTranslationY == targetTranslationY) {
            initialTranslationY
        } else {
            initialTranslationY + (targetTranslationY - initialTranslationY) * animatedValue
        }
        if (initialTranslationY != targetTranslationY) {
            binding.vp2Large.translationY = translationY
        }
        // Scale is left untouched when the start and target match.
        if (initialScaleY == targetScale) {
            return
        }
        val scaleValue =
            initialScaleY + (targetScale - initialScaleY) * animatedValue
        // Rejects NaN and infinite values, for example from a pager height of 0 in the target
        // division, where a zero or negative span survives coerceAtMost(1f).
        if (abs(scaleValue) <= Float.MAX_VALUE) {
            binding.vp2Large.scaleY = scaleValue
            binding.vp2Large.scaleX = scaleValue
        }
    }

    /**
     * A cancelled animation finishes like a completed one, so header and panel visibility are
     * still settled.
     */
    override fun onAnimationCancel(animation: Animator) {
        onAnimationEnd(animation)
    }

    override fun onAnimationEnd(animation: Animator) {
        // Only a header that was slid away is set GONE.
        if (shouldToggleVisibility && !hiding && !canUndo()) {
            batchBinding.head.visibility = View.GONE
        }
        // After a hide, the panel and root are set GONE, and clipEvent gets true if the header is
        // showing.
        if (!isShown()) {
            createRootView().visibility = View.GONE
            rootView?.visibility = View.GONE
            if (batchBinding.head.visibility != View.GONE) {
                CutoutImageUtils.instance.clipEvent.post(true)
            }
        }
    }

    override fun onAnimationRepeat(animation: Animator) {

    }

    /**
     * Reports active while the base says so or while either animator is still running.
     */
    override fun isActive(): Boolean
        {
            var running = super.isActive()
            val showAnimator = showAnimator
            if (null != showAnimator) {
                running = running || showAnimator.isRunning
            }
            val hideAnimator = hideAnimator
            if (null != hideAnimator) {
                running = running || hideAnimator.isRunning
            }
            return running
        }

    override fun onRunningChanged(running: Boolean) {
        forceShown = running
    }
}
