/*
 * Drives the erase and recover brush panel of the batch matting screen. Button clicks, touches and
 * slider changes are passed to a MaskBrushTool that paints on the current BaseCutoutLayer, while
 * ConstraintSet snapshots switch the panel between its folded, unfolded and seek-bar layouts. The
 * three SelectableViewState groups share one StateHistory, so the group selected last decides what
 * the is*Tool checks report. onRenderReset captures every snapshot from the live layout, and any
 * later layout switch only replays those snapshots; onRenderLoaded builds the brush and the
 * ChildTransitionStack that lights the undo and redo arrows. Separate alpha values for erasing and
 * recovering are swapped into the brush whenever the tool changes.
 */
package com.ralsato.cutout.controller

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Paint
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.MotionEvent
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import app.render.BaseCutoutLayer
import app.render.imageMatrix
import app.render.sendMessage
import app.undo.TransitionInfo
import com.ralsato.batchmatting.BatchMattingActivity
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.cutout.R
import com.ralsato.cutout.databinding.ActivityBatchMattingBinding
import com.ralsato.cutout.databinding.CtlEraseRecoveryBatchBinding
import com.ralsato.cutout.mode.MaskBrushTool
import com.ralsato.cutout.transitions.TransitionHistory
import com.ralsato.cutout.utils.ChildTransitionStack
import com.ralsato.cutout.utils.SelectableViewState
import com.ralsato.cutout.utils.StateHistory

/**
 * The controller is its own slider listener, so a single onProgressChanged serves all four sliders
 * wired in bindSeekBars and tells them apart by view id.
 */
class EraseControllerBatch(
    activity: AppCompatActivity,
    DB: ActivityBatchMattingBinding,
    @StringRes title: Int
) : CutoutControllerBatch<CtlEraseRecoveryBatchBinding>(activity, DB, title), IndicatorSeekBar.OnProgressListener {
    /**
     * Shared history whose currentState is the group selected last; onProgressChanged compares it
     * against eraseGroup to decide which stored alpha a drag updates.
     */
    private val toolState by lazy { createToolState() }
    /**
     * The groups are lazy, so binding is read on first use, not at construction; if binding is
     * still null at that moment the group gets an empty view array, and lazy keeps that empty
     * group.
     */
    private val eraseGroup by lazy { createEraseGroup(this) }
    private val recoveryGroup by lazy { createRecoveryGroup(this) }
    private val moveScaleGroup by lazy { createMoveScaleGroup(this) }

    /**
     * 0, 1 and 2 are set by onEraseClick, onRecoveryClick and onMoveScaleSelected, and each value
     * is copied into the brush's shapeType.
     */
    var currentTool: Int = 0
    var callback: BatchMattingActivity.BatchConvertListener? = null
    private var animator: ValueAnimator? = null
    private var selectedView: View? = null
    private var transitionStack: ChildTransitionStack? = null
    /**
     * Brush alpha on the 0..255 scale kept for the erase tool; recoveryAlpha holds the matching
     * value for the recovery tool.
     */
    private var eraseAlpha: Int = 0

    /**
     * Layout snapshots filled in onRenderReset; applying one changes the visibility of the panel
     * and its arrows, and the arrow flips, in a single step.
     */
    private val eraseLayoutDefault = ConstraintSet()
    private val eraseLayoutUnfolded = ConstraintSet()
    /**
     * Every layout swap below uses this 100 ms transition.
     */
    private val transition = AutoTransition().apply { duration = 100 }
    private val recoveryLayoutUnfolded = ConstraintSet()
    private val eraseLayoutSeekBar = ConstraintSet()
    private val recoveryLayoutSeekBar = ConstraintSet()
    private val transparencyLayoutHidden = ConstraintSet()
    private val transparencyLayoutShown = ConstraintSet()
    private var eraseMode: MaskBrushTool? = null
    private var recoveryAlpha = 0
    private var useTransition = true

    /**
     * Moves the selected flag from the previous shape button to v and returns true; returns false
     * when v is already selected, so the caller does not set the same tool again.
     */
    private fun selectView(v: View): Boolean {
        if (v != selectedView && !v.isSelected) {
            selectedView?.isSelected = false
            v.isSelected = true
            selectedView = v
            return true
        }
        return false
    }

    /**
     * Three cases: a group with no views just takes the selection and inherits the previous
     * group's unfold flag, folding the panel first if it is open; a group whose requestSelect
     * returns true opens its seek-bar layout; tapping the group that is already current toggles it
     * between folded and open.
     */
    private fun toggleUnfold(groupState: SelectableViewState) {
        if (!groupState.hasView()) {
            // Read before requestSelect changes currentState, so it captures the flag of the group
            // that was current until now.
            val isSelected = (toolState.currentState as? SelectableViewState)?.isSelected ?: false
            if (isSeekBarVisible()) {
                applyToolLayout()
            }
            groupState.requestSelect()
            groupState.selected = isSelected
            renderContent?.pauseController()
        } else if (groupState.requestSelect()) {
            applyUnfoldLayout()
            renderContent?.pauseController()
        } else {
            refreshUnfoldState()
            renderContent?.pauseController()
        }
    }

    /**
     * Hides the panel and both arrows only when erase or recovery is current and its group is
     * selected; with move/scale current nothing changes.
     */
    private fun hideSeekBarLayout() {
        if (!isMoveScaleActive()) {
            if (isEraseTool() && eraseGroup.isSelected) {
                binding?.run {
                    clSeekBarLayout.visibility = View.GONE
                    sivPrevious.visibility = View.GONE
                    sivNext.visibility = View.GONE
                }
            } else if (isRecoveryTool() && recoveryGroup.isSelected) {
                binding?.run {
                    clSeekBarLayout.visibility = View.GONE
                    sivPrevious.visibility = View.GONE
                    sivNext.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Folds the panel: the snapshot for the current tool hides clSeekBarLayout and shows its
     * unfold arrow flipped, then the current group's selected flag is cleared.
     */
    private fun applyToolLayout() {
        useTransition = false
        binding?.run {
            TransitionManager.beginDelayedTransition(this.clSeekBarLayout, transition)
            when {
                isEraseTool() -> eraseLayoutUnfolded.applyTo(rootLayout)
                isRecoveryTool() -> recoveryLayoutUnfolded.applyTo(rootLayout)
                else -> eraseLayoutDefault.applyTo(rootLayout)
            }
        }
        (toolState.currentState as? SelectableViewState)?.selected = false
    }

    /**
     * With no binding, each of these three checks returns true, so in any branch chain that tests
     * isEraseTool first, erase wins.
     */
    private fun isEraseTool(): Boolean {
        return binding?.run {
            eraseGroup.isCurrent
        } ?: true
    }

    private fun isMoveScaleActive(): Boolean {
        return binding?.run {
            moveScaleGroup.isCurrent
        } ?: true
    }

    private fun isRecoveryTool(): Boolean {
        return binding?.run {
            recoveryGroup.isCurrent
        } ?: true
    }

    /**
     * Serves as the open or folded flag, because the snapshots differ in whether clSeekBarLayout
     * is visible.
     */
    private fun isSeekBarVisible(): Boolean {
        return binding?.run {
            clSeekBarLayout?.visibility == View.VISIBLE
        } ?: false
    }

    private fun showSeekBarLayout() {
        if (!isMoveScaleActive()) {
            if (isEraseTool() && eraseGroup.isSelected) {
                binding?.run {
                    clSeekBarLayout.visibility = View.VISIBLE
                    sivPrevious.visibility = View.VISIBLE
                    sivNext.visibility = View.VISIBLE
                }
            } else if (isRecoveryTool() && recoveryGroup.isSelected) {
                binding?.run {
                    clSeekBarLayout.visibility = View.VISIBLE
                    sivPrevious.visibility = View.VISIBLE
                    sivNext.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Opens the panel in two steps: rootLayout gets the seek-bar snapshot for the tool, then
     * clSeekBarLayout shows the background transparency row only for recovery.
     */
    private fun applyUnfoldLayout() {
        binding?.run {
            TransitionManager.beginDelayedTransition(rootLayout, transition)
            if (isEraseTool()) {
                eraseLayoutSeekBar.applyTo(rootLayout)
            } else if (isRecoveryTool()) {
                recoveryLayoutSeekBar.applyTo(rootLayout)
            }

            // A second delayed transition is started on the inner layout because the snapshot
            // applied next targets clSeekBarLayout, not rootLayout.
            TransitionManager.beginDelayedTransition(clSeekBarLayout, transition)
            when {
                isEraseTool() -> transparencyLayoutHidden.applyTo(clSeekBarLayout)
                isRecoveryTool() -> transparencyLayoutShown.applyTo(clSeekBarLayout)
            }
        }
        (toolState.currentState as? SelectableViewState)?.selected = true
    }

    /**
     * A visible seek bar is folded and a hidden one is opened, so repeated calls alternate.
     */
    fun refreshUnfoldState() {
        if (isSeekBarVisible()) {
            applyToolLayout()
        } else {
            applyUnfoldLayout()
        }
    }

    /**
     * Selected state gives the arrows their active look: sivPrevious when the stack can undo,
     * sivNext when it can redo.
     */
    private fun updateStackUI(stack: TransitionInfo) {
        binding?.run {
            sivPrevious.isSelected = stack.hasUndo()
            sivNext.isSelected = stack.hasRedo()
        }
    }

    /**
     * Rotates the selected shape button 45 degrees about its center and stores the same angle in
     * the brush, e.g. 315 gives (315 + 45) % 360 = 0.
     */
    fun onRotateClick(view: View) {
        selectedView?.let {
            eraseMode?.run {
                val r = (getShapeScale() + 45) % 360
                it.pivotX = it.width / 2f
                it.pivotY = it.height / 2f
                it.rotation = r.toFloat()
                setShapeScale(r)
            }
        }
    }

    fun onEraseClick(v: View) {
        if (selectView(v)) {
            setTool(0)
            eraseMode?.shapeType = currentTool
        }
    }

    /**
     * Builds the brush for a layer and stores it in eraseMode; its listener refreshes the arrows
     * whenever the brush reports a TransitionInfo, and both shape button rotations are reset to 0.
     */
    fun createEraseMode(engine: BaseCutoutLayer): MaskBrushTool {
        return MaskBrushTool(engine).apply {
            // Erase is on only while the erase group is current; applyEraseAlpha and
            // applyRecoveryAlpha switch it later.
            enabled = isEraseTool()
            shapeType = currentTool
            listener = {
                updateStackUI(it)
            }
            spacing = engine.rotation
            eraseMode = this
            engine.pauseController()
            binding?.run {
                sivTriangle.rotation = 0f
                sivRectangle.rotation = 0f
            }
        }
    }

    /**
     * The brush is created before super.onRenderLoaded, then the current slider positions are
     * copied into it.
     */
    override fun onRenderLoaded(renderContent: BaseCutoutLayer) {
        val stackController = createEraseMode(renderContent)
        super.onRenderLoaded(renderContent)
        binding?.run {
            // set initial value
            stackController.brushSize = isbSize.progress.toInt()
            // Percent to alpha, e.g. progress 40 gives 40 / 100 * 255 = 102.
            stackController.opacity = (isbTransparent.progress / 100 * 255).toInt()
            stackController.verticalOffset = isbOffset.progress.toInt()
        }

        // The stack is bound to this layer, and the arrows are refreshed from its state right
        // away.
        transitionStack = ChildTransitionStack(renderContent).apply {
            updateStackUI(transitionInfo)
        }

        binding?.run {
            if (!eraseGroup.isCurrent) {
                applyEraseAlpha(sivErase)
            }

            if (!isSeekBarVisible()) {
                applyEraseAlpha(sivErase)
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
    }

    /**
     * Switches the brush to erasing and puts eraseAlpha back on the transparency slider as a
     * percent, e.g. 102 / 255 * 100 = 40, before the erase group is toggled.
     */
    fun applyEraseAlpha(view: View) {
        eraseMode?.enabled = true
        binding?.isbTransparent?.updateProgress(eraseAlpha.toFloat() / 255F * 100, false)
        eraseMode?.opacity = eraseAlpha
        toggleUnfold(eraseGroup)
    }

    /**
     * The brush changes only when a layer is loaded and the change came from a user touch.
     */
    override fun onProgressChanged(seekBar: IndicatorSeekBar, progress: Float, fromUserTouch: Boolean) {
        if (hasRenderContent() && fromUserTouch) {
            eraseMode?.run {
                when (seekBar.id) {
                    R.id.isb_size -> {
                        brushSize = progress.toInt()
                        return
                    }

                    R.id.isb_offset -> {
                        verticalOffset = progress.toInt()
                        return
                    }

                    R.id.isb_transparent -> {
                        // Slider percent maps to 0..255 here, e.g. 50 → 127 and 100 → 255, and the
                        // result is stored as the alpha for whichever tool is current.
                        opacity = (progress / 100 * 255).toInt()
                        // The else branch covers recovery and also move/scale, so a drag with
                        // move/scale current updates recoveryAlpha.
                        if (toolState.currentState == eraseGroup) {
                            eraseAlpha = opacity
                        } else {
                            recoveryAlpha = opacity
                        }
                        renderContent?.pauseController()
                        return
                    }
                }
                // Reached for a slider id not listed above, e.g. isb_bg_transparent, whose value
                // drawOverlay reads directly from the binding.
                renderContent?.pauseController()
            }
        }
    }

    fun onMoveScaleClick(v: View) {
        toggleUnfold(moveScaleGroup)
    }

    /**
     * Mirror of applyEraseAlpha: the brush is switched off erasing and recoveryAlpha is restored,
     * e.g. 255 shows as 100.
     */
    fun applyRecoveryAlpha(view: View) {
        eraseMode?.enabled = false
        binding?.isbTransparent?.updateProgress(recoveryAlpha.toFloat() / 255F * 100, false)
        eraseMode?.opacity = recoveryAlpha
        toggleUnfold(recoveryGroup)
    }

    fun onMoveScaleSelected(v: View) {
        if (selectView(v)) {
            setTool(2)
            eraseMode?.shapeType = currentTool
        }
    }

    /**
     * Acts only while no stroke is being drawn, since getPreviewProvider returns null exactly
     * then.
     */
    fun onUndoClick(v: View) {
        if (getPreviewProvider() == null) {
            transitionStack?.redo()?.let {
                updateStackUI(it)
                onBatchReset()
            }
        }
    }

    /**
     * Only crossings of 0 change anything: leaving 0 shows sivRotate, entering 0 hides it, and a
     * switch between 1 and 2 leaves it alone.
     */
    fun setTool(tool: Int) {
        if (currentTool != tool) {
            binding?.run {
                // the rotate button is only offered for shapes other than tool 0
                if (currentTool == 0) {
                    sivRotate.visibility = View.VISIBLE
                } else if (tool == 0) {
                    sivRotate.visibility = View.GONE
                }
            }
            currentTool = tool
        }
    }

    fun onRecoveryClick(v: View) {
        if (selectView(v)) {
            setTool(1)
            eraseMode?.shapeType = currentTool
        }
    }

    fun markEraseOperation() {
        renderContent?.sendMessage(1009, "Erase and Restore")
    }

    /**
     * The callback is told first, then the pending transition is committed before the base class
     * clears.
     */
    override fun onRenderClear() {
        callback?.onRenderChanged(false, false)
        transitionStack?.commit()
        super.onRenderClear()
    }

    /**
     * Folds the panel with the animated snapshot when asked, or just hides clSeekBarLayout when
     * not.
     */
    override fun clearRenderContent(animated: Boolean) {
        if (isSeekBarVisible()) {
            if (animated) {
                applyToolLayout()
            } else {
                binding?.run {
                    clSeekBarLayout.visibility = View.GONE
                }
            }
        }
        // eraseMode is cleared before release, so during and after release every eraseMode?. call
        // here does nothing.
        val controller = eraseMode
        eraseMode = null
        controller?.release()
        renderContent?.pauseController()
        super.clearRenderContent(animated)
    }

    override fun isActive(): Boolean {
        return super.isActive() || animator?.isRunning == true
    }

    /**
     * When running stops, the brush takes the layer's rotation as spacing and the panel comes
     * back; when it starts, brush work is committed. isDrawing is cleared either way, which makes
     * the three providers below return null.
     */
    override fun onRunningChanged(running: Boolean) {
        super.onRunningChanged(running)
        renderContent?.apply {
            if (!running) {
                eraseMode?.spacing = rotation
                showSeekBarLayout()
            } else {
                eraseMode?.commit()
            }
            eraseMode?.isDrawing = false
        }
    }

    override fun onPrepare() {
        eraseMode?.updateMaskSize()
    }

    /**
     * Both checks return false until a transition stack exists.
     */
    override fun isPaused(): Boolean {
        return transitionStack?.transitionInfo?.hasRedo() ?: false
    }

    override fun isFinished(): Boolean {
        return transitionStack?.transitionInfo?.hasUndo() ?: false
    }

    override fun getStubId(): Int {
        return R.id.ctl_erase
    }

    override fun getViewId(): Int {
        return R.id.ctl_erase_stub
    }

    /**
     * The three providers return the shared history's TransitionInfo for this layer's stackKey
     * only while a stroke is being drawn; with no layer the key is the text "null", since toString
     * on a null receiver gives that.
     */
    override fun getPreviewProvider(): TransitionInfo? {
        return if (eraseMode?.isDrawing == true) {
            TransitionHistory.getOrCreateStack(renderContent?.stackKey.toString())
                .transitionInfo
        } else {
            null
        }
    }

    override fun getOverlayProvider(): TransitionInfo? {
        return if (eraseMode?.isDrawing == true) {
            TransitionHistory.getOrCreateStack(renderContent?.stackKey.toString())
                .transitionInfo
        } else {
            null
        }
    }

    override fun getMaskProvider(): TransitionInfo? {
        return if (eraseMode?.isDrawing == true) {
            TransitionHistory.getOrCreateStack(renderContent?.stackKey.toString())
                .transitionInfo
        } else {
            null
        }
    }

    override fun bindClickListener(view: View?) {
    }

    /**
     * Cancel is allowed unless move/scale is current; with no binding this returns false, since
     * isMoveScaleActive then returns true.
     */
    override fun canCancel(): Boolean {
        return !isMoveScaleActive()
    }

    /**
     * With recovery current, the layer content is drawn off screen at the background transparency
     * alpha, e.g. slider 20 gives 20 / 100 * 255 = 51; at 0 the base overlay is drawn instead.
     */
    override fun drawOverlay(canvas: Canvas, paint: Paint) {
        if (isRecoveryTool()) {
            renderContent?.let { engine ->
                canvas.drawFilter = engine.drawFilter()
                val alpha = (((binding?.isbBgTransparent?.progress?.toFloat() ?: 0f) /
                        100f) * 255).toInt()
                if (alpha > 0) {
                    engine.drawOffScreen(canvas, paint) {
                        drawWithAlpha(canvas, engine, paint, alpha)
                    }
                } else {
                    super.drawOverlay(canvas, paint)
                }
            }
        } else {
            super.drawOverlay(canvas, paint)
        }

        // The brush is drawn last, on top, unless move/scale is current.
        if (!isMoveScaleActive()) {
            eraseMode?.draw(canvas)
        }
    }

    /**
     * Like onUndoClick, this runs only while no stroke is being drawn.
     */
    fun onRedoClick(view: View) {
        if (getOverlayProvider() == null) {
            transitionStack?.undo()?.let {
                updateStackUI(it)
                onBatchEnd()
            }
        }
    }

    /**
     * The callback hears onRenderChanged before the redo history is rolled back and the base
     * refresh runs, and hears onRenderEnd and onRefresh only after both.
     */
    override fun onRenderRefresh() {
        callback?.onRenderChanged(false, true)
        transitionStack?.rollbackRedo()
        super.onRenderRefresh()
        callback?.onRenderEnd()
        callback?.onRefresh()
    }

    override fun canExport(): Boolean {
        return true
    }

    override fun canSave(): Boolean {
        return true
    }

    /**
     * Wires the panel and clones every snapshot from the current constraints, so later applyTo
     * calls return views to these positions and change only visibility and scaleY.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onRenderReset() {
        binding?.run {
            controllerBatch = this@EraseControllerBatch
            selectedView = sivCircle
            bindSeekBars(this)
            // Erase is the starting group, so isEraseTool is true before any tap.
            eraseGroup.requestSelect()
            eraseLayoutDefault.clone(rootLayout)
            eraseLayoutDefault.setVisibility(R.id.cl_seek_bar_layout, View.GONE)
            eraseLayoutDefault.setVisibility(R.id.siv_erase_unfold, View.GONE)
            eraseLayoutDefault.setVisibility(R.id.siv_recovery_unfold, View.GONE)

            eraseLayoutUnfolded.clone(rootLayout)
            eraseLayoutUnfolded.setVisibility(R.id.cl_seek_bar_layout, View.GONE)
            eraseLayoutUnfolded.setVisibility(R.id.siv_erase_unfold, View.VISIBLE)
            eraseLayoutUnfolded.setVisibility(R.id.siv_recovery_unfold, View.GONE)
            // ScaleY -1 flips the unfold arrow in the folded snapshots, and the seek-bar snapshots
            // set it back to 1.
            eraseLayoutUnfolded.setScaleY(R.id.siv_erase_unfold, -1F)

            recoveryLayoutUnfolded.clone(rootLayout)
            recoveryLayoutUnfolded.setVisibility(R.id.cl_seek_bar_layout, View.GONE)
            recoveryLayoutUnfolded.setVisibility(R.id.siv_recovery_unfold, View.VISIBLE)
            recoveryLayoutUnfolded.setVisibility(R.id.siv_erase_unfold, View.GONE)
            recoveryLayoutUnfolded.setScaleY(R.id.siv_recovery_unfold, -1F)

            eraseLayoutSeekBar.clone(rootLayout)
            eraseLayoutSeekBar.setVisibility(R.id.cl_seek_bar_layout, View.VISIBLE)
            eraseLayoutSeekBar.setVisibility(R.id.siv_erase_unfold, View.VISIBLE)
            eraseLayoutSeekBar.setVisibility(R.id.siv_recovery_unfold, View.GONE)
            eraseLayoutSeekBar.setScaleY(R.id.siv_erase_unfold, 1F)

            recoveryLayoutSeekBar.clone(rootLayout)
            recoveryLayoutSeekBar.setVisibility(R.id.cl_seek_bar_layout, View.VISIBLE)
            recoveryLayoutSeekBar.setVisibility(R.id.siv_recovery_unfold, View.VISIBLE)
            recoveryLayoutSeekBar.setVisibility(R.id.siv_erase_unfold, View.GONE)
            recoveryLayoutSeekBar.setScaleY(R.id.siv_recovery_unfold, 1F)

            // These two snapshots act on the inner panel and only show or hide the background
            // transparency label and slider.
            transparencyLayoutHidden.clone(clSeekBarLayout)
            transparencyLayoutHidden.setVisibility(R.id.tv_bg_transparent, View.GONE)
            transparencyLayoutHidden.setVisibility(R.id.isb_bg_transparent, View.GONE)

            transparencyLayoutShown.clone(clSeekBarLayout)
            transparencyLayoutShown.setVisibility(R.id.tv_bg_transparent, View.VISIBLE)
            transparencyLayoutShown.setVisibility(R.id.isb_bg_transparent, View.VISIBLE)
        }
    }

    private fun bindSeekBars(binding: CtlEraseRecoveryBatchBinding) {
        binding.run {
            isbSize.setOnSeekBarChangeListener(this@EraseControllerBatch)
            isbTransparent.setOnSeekBarChangeListener(this@EraseControllerBatch)
            isbOffset.setOnSeekBarChangeListener(this@EraseControllerBatch)
            isbBgTransparent.setOnSeekBarChangeListener(this@EraseControllerBatch)
            // Only when a brush already exists are its values copied onto the sliders, e.g.
            // opacity 255 shows as 100.
            eraseMode?.let {
                isbSize.setProgress(it.radius.toFloat())
                isbTransparent.updateProgress(it.opacity.toFloat() / 255F * 100, true)
                isbOffset.setProgress(it.verticalOffset.toFloat())
            }
            // swallow clicks on the panel background
            bgView.setOnClickListener {
            }
        }
    }

    /**
     * The panel background's top is passed to addOffset with the base value; with no binding null
     * is passed.
     */
    override fun getMode(): Float {
        return addOffset(super.getMode(), binding?.bgView?.top?.toInt())
    }

    /**
     * The panel hides on ACTION_DOWN and returns on ACTION_UP; every event then goes to the brush
     * and is reported as handled.
     */
    override fun onTouch(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            hideSeekBarLayout()
        } else if (event.actionMasked == MotionEvent.ACTION_UP) {
            showSeekBarLayout()
        }
        eraseMode?.onTouchEvent(event)
        return true
    }

    companion object {
        fun drawWithAlpha(
            canvas: Canvas,
            engine: BaseCutoutLayer,
            paint: Paint,
            alpha: Int
        ) {
            // restoreToCount in finally undoes the matrix change even if drawContent throws; paint
            // alpha is set to 255 after the content is drawn.
            val cnt = canvas.save()
            try {
                canvas.setMatrix(engine.imageMatrix)
                paint.alpha = alpha
                engine.drawContent(canvas, paint)
                paint.alpha = 255
            } finally {
                canvas.restoreToCount(cnt)
            }
        }

        private fun createToolState(): StateHistory {
            return StateHistory()
        }

        /**
         * Erase group holds the unfold arrow, icon and label; with no binding it gets an empty
         * array, which toggleUnfold sends down its no-view branch.
         */
        private fun createEraseGroup(b: EraseControllerBatch): SelectableViewState {
            return b.run {
                binding?.run {
                    SelectableViewState(
                        toolState,
                        arrayOf(
                            sivEraseUnfold, sivErase, stvErase
                        ),
                        View.VISIBLE
                    )
                } ?: SelectableViewState(toolState, arrayOf())
            }
        }

        private fun createRecoveryGroup(batch: EraseControllerBatch): SelectableViewState {
            return batch.binding?.run {
                SelectableViewState(
                    batch.toolState,
                    arrayOf(
                        sivRecoveryUnfold,
                        sivRecovery,
                        stvRecovery
                    ),
                    View.VISIBLE
                )
            } ?: SelectableViewState(batch.toolState, arrayOf())
        }

        /**
         * Move/scale uses the two-argument constructor, so no visibility value is passed for its
         * button and label.
         */
        private fun createMoveScaleGroup(b: EraseControllerBatch): SelectableViewState {
            return b.binding?.let { b1 ->
                SelectableViewState(
                    b.toolState,
                    arrayOf(
                        b1.sivMoveScale,
                        b1.stvMoveScale
                    )
                )
            } ?: SelectableViewState(b.toolState, arrayOf())
        }
    }
}
