/*
 * Runs the lasso cutout panel: touches go to a LassoModeFactory, which draws the active selection
 * shape and reports through applyChange whether the mask is empty, and that result decides which
 * of the previous/next, undo and apply buttons are shown. While a finger is down and canUndo() is
 * false, the touch position also updates the history entry's bounds and turns on magnified overlay
 * drawing. modeFactory and transitionStack exist only between onRenderLoaded and
 * releaseRenderContent, so every use goes through a null-safe call. The selected mode is kept
 * locally so it can be passed to a factory created later.
 */
package com.ralsato.cutout.controller

import android.animation.Animator
import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.annotation.IntDef
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableInt
import app.render.BaseCutoutLayer
import app.render.isPositiveCutout
import app.render.historyEntry
import app.render.sendMessage
import app.state.CutoutState
import app.undo.TransitionInfo
import com.ralsato.common_ui.selection.SelImageView
import com.ralsato.cutout.R
import com.ralsato.cutout.databinding.ActivityCutoutBinding
import com.ralsato.cutout.databinding.CtlLassoBinding
import com.ralsato.cutout.mode.LassoModeFactory
import com.ralsato.cutout.utils.ChildTransitionStack
import kotlin.annotation.AnnotationRetention

class LassoController(activity: AppCompatActivity, DB: ActivityCutoutBinding, @StringRes titleResId: Int
) : CutoutController<CtlLassoBinding>(activity, DB, titleResId) {
    /**
     * Set on ACTION_DOWN only while canUndo() is false, and cleared on UP, CANCEL or
     * setProcessing; it controls bounds tracking in onTouch and magnifying in drawOverlay.
     */
    private var touching = false
    private var modeFactory: LassoModeFactory? = null
    private var transitionStack: ChildTransitionStack? = null
    private var history = CutoutState()

    /**
     * history is never reassigned in this class, so this observable stays tied to the same
     * CutoutState instance even after confirm() resets it.
     */
    private val modeIndex = history.indexObservable()

    /**
     * Marks the previous and next buttons selected from hasUndo()/hasRedo(); does nothing while
     * the panel layout is not inflated.
     */
    private fun updateSelection(info: TransitionInfo) {
        val bind = binding
        if (bind != null) {
            bind.previousImage.isSelected = info.hasUndo()
            bind.nextImage.isSelected = info.hasRedo()
        }
    }

    override fun onReset() {
        // Redo entries are rolled back before the base reset runs.
        transitionStack?.rollbackRedo()
        super.onReset()
    }

    override fun onTouch(motionEvent: MotionEvent): Boolean {
        // The bounds are reset only at the start of a gesture; a DOWN while canUndo() is true
        // leaves touching false, so that gesture never updates bounds.
        if (motionEvent.actionMasked == MotionEvent.ACTION_DOWN && !canUndo()) {
            renderContent?.historyEntry?.resetBounds()
            touching = true
        } else if (motionEvent.actionMasked == MotionEvent.ACTION_UP || motionEvent.actionMasked == MotionEvent.ACTION_CANCEL) {
            touching = false
        }
        if (touching) {
            renderContent?.historyEntry?.updateBoundsAt(motionEvent.x.toInt(), motionEvent.y.toInt())
        }
        // Every event reaches the mode factory whether or not touching is set, and returning true
        // consumes the whole gesture.
        modeFactory?.onTouchEvent(motionEvent)
        return true
    }

    override fun setProcessing(isProcessing: Boolean) {
        super.setProcessing(
            isProcessing
        )
        // Clears the flag so a gesture interrupted by processing stops feeding bounds and
        // magnification.
        touching = false
    }

    override fun getContainerResId(): Int {
        return R.id.ctl_lasso
    }

    override fun getContentResId(): Int {
        return R.id.ctl_lasso_stub
    }

    /**
     * Installed as the factory's maskListener. With a non-empty mask, polygon mode shows undo and
     * any mode the factory calls non-lasso shows apply, and both hide previous/next. In freehand
     * lasso with a non-empty mask both checks are false, so no view changes; an empty mask
     * restores previous/next.
     */
    private fun applyChange(isMaskNotEmpty: Boolean) {
        val binding = binding
        if (binding == null) {
            return
        }
        if (isMaskNotEmpty) {
            val isPolygonMode = modeFactory?.isPolygonMode() ?: false
            if (isPolygonMode) {
                binding.undoImage.visibility = View.VISIBLE
            }
            val isNotLassoMode = modeFactory?.isNotLassoMode() ?: false
            if (isNotLassoMode) {
                binding.applyImage.visibility = View.VISIBLE
            }
            if (isPolygonMode || isNotLassoMode) {
                hideSelection()
                return
            }
        } else {
            restoreSelection()
        }
    }

    fun getModeIndex(): ObservableInt {
        return modeIndex
    }

    override fun getMode(): Int {
        return 12
    }

    /**
     * Returns the icon and label pair for a mode constant, or null for NONE, an unknown value or
     * an uninflated layout.
     */
    fun getModeView(@LassoModeType mode: Int): ViewBean? {
        val binding = binding
        if (binding == null) {
            return null
        }
        when (mode) {
            LassoModeType.CONSTANTS.LASSO -> return ViewBean(binding.lassoImage, binding.lassoText)
            LassoModeType.CONSTANTS.POLYGON -> return ViewBean(binding.polygonImage, binding.polygonText)
            LassoModeType.CONSTANTS.RECTANGLE -> return ViewBean(binding.rectangleImage, binding.rectangleText)
            LassoModeType.CONSTANTS.ELLIPSE -> return ViewBean(binding.ellipseImage, binding.ellipseText)
            else -> return null
        }
    }

    fun switchToInstaAlpha() {
        renderContent?.sendMessage(1009, "InstaAlpha")
    }

    fun hideSelection() {
        val binding = binding ?: return
        binding.previousImage.visibility = View.GONE
        binding.nextImage.visibility = View.GONE
    }

    fun isInside(): Boolean {
        val binding = binding
        // Defaults to true when the layout or its radio button is absent.
        if (binding == null || binding.lassoInsideRadio == null) {
            return true
        }
        return binding.lassoInsideRadio.isChecked
    }

    @LassoModeType
    private var selectedMode = LassoModeType.CONSTANTS.NONE
    private var selectedView: ViewBean? = null

    override fun getScaleX(): Float {
        val widthRatio = super.getScaleX()
        val binding = binding
        // Adds the background view's top edge to the base ratio; a null binding passes null as the
        // offset.
        return addOffset(widthRatio, binding?.backgroundView?.top
        )
    }

    fun undo() {
        modeFactory?.applyActiveMode()
    }

    fun redo() {
        modeFactory?.finishPolygon()
    }

    fun stepBackTransition() {
        // Refreshes the button states only when the stack exists and returns a TransitionInfo.
        transitionStack?.redo()?.let {
            updateSelection(it)
        }
    }

    fun stepForwardTransition() {
        transitionStack?.undo()?.let {
            updateSelection(it)
        }
    }

    /**
     * Returns false when the mode is already selected. Otherwise it moves the highlight from the
     * old view to the new one and forwards the mode; if no factory exists yet, onRenderLoaded
     * applies the stored mode later.
     */
    fun selectMode(@LassoModeType mode: Int): Boolean {
        if (mode == selectedMode) {
            return false
        }
        selectedView?.let { setModeHighlight(it, false) }
        selectedView = getModeView(mode)
        selectedView?.let { setModeHighlight(it, true) }
        selectedMode = mode
        modeFactory?.selectMode(mode)
        return true
    }

    private fun setModeHighlight(viewBean: ViewBean, highlight: Boolean) {
        viewBean.img.setSelected(highlight)
        // Highlighted labels use the cutout select color, and others use the shared unselected
        // text color.
        val color =
            if (highlight) ContextCompat.getColor(context, R.color.cutout_select_color) else ContextCompat.getColor(
                context,
                com.ralsato.material.R.color.text_no_select_color1
            )
        viewBean.text.setTextColor(color)
    }

    /**
     * Does nothing until a transition stack exists. Shows previous/next and hides undo/apply, the
     * reverse of the visible states that applyChange sets.
     */
    fun restoreSelection() {
        val info = transitionStack?.transitionInfo ?: return
        val binding = binding
        if (binding != null) {
            updateSelection(info)
            binding.previousImage.visibility = View.VISIBLE
            binding.nextImage.visibility = View.VISIBLE
            binding.undoImage.visibility = View.GONE
            binding.applyImage.visibility = View.GONE
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        if (isPanelShown()) {
            binding?.let {
            }
        }
    }

    fun confirm() {
        // Clears the recorded state and switches the layer to positive cutout.
        history.reset()
        renderContent?.togglePositiveCutout(true)
    }

    /**
     * Limits annotated Int values to these constants at compile time; the annotation is kept only
     * in source.
     */
    @IntDef(
        LassoModeType.CONSTANTS.NONE,
        LassoModeType.CONSTANTS.LASSO,
        LassoModeType.CONSTANTS.POLYGON,
        LassoModeType.CONSTANTS.RECTANGLE,
        LassoModeType.CONSTANTS.ELLIPSE
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class LassoModeType {
        companion object CONSTANTS {
            const val NONE: Int = -1
            const val LASSO: Int = 0
            const val POLYGON: Int = 1
            const val RECTANGLE: Int = 2
            const val ELLIPSE: Int = 3
        }
    }


    data class ViewBean(val img: SelImageView, val text: TextView
    )

    override fun canSave(): Boolean {
        return true
    }

    override fun onRenderLoaded(renderContent: BaseCutoutLayer) {
        super.onRenderLoaded(renderContent)
        // Setup order matters: the positive flag is copied from the layer, and the factory
        // receives isInside as a function so it reads the radio state at call time. The stored
        // mode is then reapplied before the mask listener and transition stack are attached.
        history.positive = renderContent.isPositiveCutout
        modeFactory = LassoModeFactory(renderContent, ::isInside)
        modeFactory?.selectMode(selectedMode)
        modeFactory?.maskListener = ::applyChange
        transitionStack = ChildTransitionStack(renderContent).also { updateSelection(it.transitionInfo) }
    }

    override fun onRenderRefresh() {
        // Commits pending transitions before the base refresh.
        transitionStack?.commit()
        super.onRenderRefresh()
    }

    override fun onRenderClear() {
        // Binds this controller into the layout, hides help and selects LASSO; with no binding
        // nothing happens, including mode selection.
        binding?.let {
            it.lassoController = this
            it.helpImage.visibility = View.INVISIBLE
            selectMode(LassoModeType.CONSTANTS.LASSO)
        }
    }

    override fun releaseRenderContent(recycle: Boolean) {
        // The factory is dropped first so later touches and overlay draws skip mode work.
        modeFactory = null
        renderContent?.pauseController()
        hideSelection()
        binding?.let {
            it.applyImage.visibility = View.GONE
            it.undoImage.visibility = View.GONE
        }
        super.releaseRenderContent(recycle)
    }

    override fun drawOverlay(canvas: Canvas, paint: Paint) {
        val renderContent = renderContent ?: return
        val historyEntry = renderContent.historyEntry
        // Magnify only while touching in freehand lasso or polygon mode
        val doMagnify = touching && !canUndo() && (selectedMode == LassoModeType.CONSTANTS.LASSO || selectedMode == LassoModeType.CONSTANTS.POLYGON)
        // The lambda draws the base overlay and then the active mode's shape inside the clipped
        // region, with magnification following doMagnify.
        historyEntry.drawClipped(doMagnify, canvas = canvas) {
            super.drawOverlay(canvas, paint)
            modeFactory?.drawActiveMode(canvas)
            true
        }
    }
}
