/*
 * Runs the erase and restore panel over a cutout render layer, holding one active CutoutMode (a
 * MaskBrushTool or a MagicEraseMode) that receives seek bar values and touch events. Three
 * SelectableViewState groups (erase, recovery, move/scale) share one StateHistory, so whichever is
 * current decides brush direction, layout and drawing. onRenderClear must run before the layout
 * methods, because it binds the seek bars and mode list and snapshots the ConstraintSets that
 * later toggles apply with a short AutoTransition. Each loaded render content gets a fresh
 * ChildTransitionStack for undo and redo, and drawOverlay combines a background transparency pass
 * with the mode's own drawing.
 */
package com.ralsato.cutout.controller

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Paint
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import app.render.BaseCutoutLayer
import app.render.historyEntry
import app.render.paint
import app.render.sendMessage
import app.undo.TransitionInfo
import com.ralsato.cutout.R
import com.ralsato.common_ui.dialog.TutorialDialogHelper
import com.ralsato.common_ui.dialog.TutorialSignClass
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_ui.seekbar.IndicatorSeekBar.OnProgressListener
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.cutout.adapter.CutoutModeAdapter
import com.ralsato.cutout.databinding.ActivityCutoutBinding
import com.ralsato.cutout.databinding.CtlEraseRecoveryBinding
import com.ralsato.cutout.mode.CutoutMode
import com.ralsato.cutout.mode.MagicEraseMode
import com.ralsato.cutout.mode.MaskBrushTool
import com.ralsato.cutout.transitions.TransitionHistory
import com.ralsato.cutout.utils.ChildTransitionStack
import com.ralsato.cutout.utils.SelectableViewState
import com.ralsato.cutout.utils.StateHistory
import com.ralsato.graft.utils.GraftPreferences
import kotlinx.coroutines.launch

/**
 * Registers itself as the listener of every IndicatorSeekBar passed to bindSeekBars, so all bar
 * changes come back through onProgressChanged.
 */
class EraseController(activity: AppCompatActivity, DB: ActivityCutoutBinding, @StringRes titleRes: Int) :
    CutoutController<CtlEraseRecoveryBinding>(activity, DB, titleRes), OnProgressListener {

    /**
     * createMode only tests for MAGIC; ERASE and RECOVERY both yield a MaskBrushTool, and erasing
     * versus restoring is decided by the current group instead.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ModeOption {
        companion object {
            const val ERASE = 0
            const val MAGIC = 1
            const val RECOVERY = 2
        }
    }

    /**
     * The erase, recovery and move/scale groups are all built on this one StateHistory, so
     * selecting one replaces the others as current.
     */
    val modeState by lazy { createModeState() }
    /**
     * A lazy group is built once and kept; if first read while getBinding() is null it stays an
     * empty group for the controller's lifetime.
     */
    val eraseGroup by lazy {
        createEraseGroup()
    }
    val recoveryGroup by lazy {
        createRecoveryGroup()
    }
    val moveScaleGroup by lazy { createMoveScaleGroup() }

    /**
     * These sets are empty until onRenderClear clones the live layout into them.
     */
    var normalConstraints = ConstraintSet()
    var eraseConstraints = ConstraintSet()
    /**
     * Shared by every delayed transition below, so all layout changes animate over the same 100
     * ms.
     */
    val transition = AutoTransition().apply {
        duration = 100
    }
    var recoveryConstraints = ConstraintSet()

    var eraseExpandedConstraints = ConstraintSet()
    var recoveryExpandedConstraints = ConstraintSet()
    var transparentHiddenConstraints = ConstraintSet()
    var transparentShownConstraints = ConstraintSet()

    // 0: 圆形, 1: 三角形, 2: 矩形
    private var selectedTool = 0
    /**
     * The shape view marked selected; selectViewIfChanged moves the mark and onRotateStepClick
     * rotates this view.
     */
    private var selectedView: View? = null

    /**
     * Opacity on the 0..255 scale kept separately for erase and restore, and pushed back to the
     * transparency bar and brush by onEraseClick and onRecoveryClick; both start at 0.
     */
    private var eraseAlpha = 0
    private var recoveryAlpha = 0
    /**
     * The code stores the triangle's rotation (shapeType 1) in rotationErase and the rectangle's
     * (shapeType 2) in rotationRecovery, and applies them to those two views.
     */
    private var rotationErase = 0f
    private var rotationRecovery = 0f

    /**
     * Null between releaseRenderContent and the next createMode, so every use goes through a safe
     * call.
     */
    private var mode: CutoutMode? = null
    /**
     * True from an ACTION_DOWN accepted while canUndo() is false until ACTION_UP, ACTION_CANCEL or
     * setProcessing.
     */
    private var touching = false

    /**
     * Holds a ModeOption value; switchMode compares against it to skip no-op switches.
     */
    private var currentMode = 0

    private var modeIndicatorAdapter: CutoutModeAdapter? = null
    /**
     * Falls back to an empty group when no binding exists; toggleGroup treats such a group through
     * its hasView() branch.
     */
    private fun createMoveScaleGroup(): SelectableViewState {
        return getBinding()?.run {
            SelectableViewState(modeState, arrayOf<View>(sivMoveScale, stvMoveScale))
        } ?: SelectableViewState(modeState, arrayOf())
    }

    private fun createRecoveryGroup(): SelectableViewState {
        return getBinding()?.run {
            SelectableViewState(modeState, arrayOf<View>(sivRecoveryUnfold, sivRecovery, stvRecovery), index = 0)
        } ?: SelectableViewState(modeState, arrayOf())
    }

    private fun createEraseGroup(): SelectableViewState {
        return getBinding()?.run {
            SelectableViewState(modeState, arrayOf<View>(sivEraseUnfold, sivErase, stvErase), index = 0)
        } ?: SelectableViewState(modeState, arrayOf())
    }

    private fun createModeState(): StateHistory {
        return StateHistory()
    }

    /**
     * When the recovery group is current, the whole content is first drawn under the image matrix
     * at the background transparency alpha, then the base overlay is drawn unless z is set. The
     * return value is the mode's own draw result, or false when move/scale is current or no mode
     * exists.
     */
    private fun drawWithMask(
        z: Boolean,
        canvas: Canvas,
        paint: Paint,
        cutoutMode: CutoutMode?,
        layer: BaseCutoutLayer,
    ): Boolean {
        if (isRecoveryCollapsed()) {
            getRenderContent()?.run {
                canvas.drawFilter = getDrawFilter()
                // The bar runs 0..100 and is scaled to a paint alpha, e.g. progress 40 gives 40 /
                // 100 * 255 = 102; a missing binding gives 0 and skips the pass.
                val progressFloat: Float = getBinding()?.isbBgTransparent?.getProgress() ?: 0f
                val guiColorAlpha = (progressFloat / 100 * 255).toInt()
                val b = guiColorAlpha > 0
                if (b) {
                    // restoreToCount in finally removes the concatenated image matrix even if
                    // drawContent throws, so later drawing is not transformed twice.
                    val r: Int = canvas.save()
                    try {
                        canvas.concat(getImageMatrix())
                        paint.setAlpha(guiColorAlpha)
                        drawContent(canvas, paint)
                        // The paint is reused by the calls below, so its alpha goes back to
                        // opaque.
                        paint.setAlpha(255)
                    } finally {
                        canvas.restoreToCount(r)
                    }
                }
                Log.e("TAG", "onDraw: " + b)

                // With background alpha above zero, draw(canvas, paint) is used; at zero the base
                // overlay is drawn instead.
                if (!z) {
                    if (b) {
                        draw(canvas, paint)
                    } else {
                        super.drawOverlay(canvas, paint)
                    }
                }
            }
        } else if (!z) {
            super.drawOverlay(canvas, paint)
        }
        // Mode drawing is suppressed while the move/scale group is current.
        if (!isMoveScaleCollapsed()) {
            if (cutoutMode != null) {
                return cutoutMode.draw(canvas, layer)
            }
        }
        return false
    }

    /**
     * Also installed as each mode's transitionListener, so the previous and next icons track undo
     * and redo after every stroke.
     */
    private fun updateStackUI(info: TransitionInfo) {
        getBinding()?.run {
            sivPrevious.setSelected(info.hasUndo())
            sivNext.setSelected(info.hasRedo())
        }
    }

    val canvasDrawer: Canvas.() -> Unit = {}

    override fun canSave(): Boolean = true
    /**
     * createMode runs before the super call and already assigns mode; the new brush is then seeded
     * from the current bar positions, opacity rescaled from 0..100 to 0..255.
     */
    override fun onRenderLoaded(renderContent: BaseCutoutLayer) {
        val newMode = createMode(renderContent)
        super.onRenderLoaded(renderContent)
        resetPendingState()
        getBinding()?.run {
            newMode.radius = isbSize.getProgress().toInt()
            (newMode as? MaskBrushTool)?.setOpacity(
                (isbTransparent.getProgress() / 100 * 255).toInt()
            )
            newMode.offset = isbOffset.getProgress().toInt()
        }
        // A fresh stack replaces any earlier one, so undo history never carries over between
        // render contents.
        val child = ChildTransitionStack(renderContent)
        updateStackUI(child.transitionInfo)
        transitionStack = child
        getBinding()?.run {
            // These two checks are independent; when the erase group is not current and the bars
            // are hidden, onEraseClick runs twice in a row.
            if (!eraseGroup.isCurrent) {
                onEraseClick(sivErase)
            }
            if (!isSeekBarVisible()) {
                onEraseClick(sivErase)
            }
        }
    }

    private var firstLayout = true
    /**
     * The rotate button is hidden for the circle shape (tool 0) and shown for the others once an
     * animation ends.
     */
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        getBinding()?.run {
            sivRotate.setVisibility(if (selectedTool == 0) View.GONE else View.VISIBLE)
        }
    }

    /**
     * Only user drags count, and only while content and a mode exist. Size and offset change the
     * mode with no further call; the background transparency bar has no mode field, so it falls to
     * the else branch, and drawWithMask reads its progress on the next draw.
     */
    override fun onProgressChanged(seekBar: IndicatorSeekBar, progress: Float, fromUser: Boolean) {
        if (hasRenderContent() && fromUser) {
            mode?.run {
                when (seekBar.getId()) {
                    R.id.isb_size -> {
                        radius = progress.toInt()
                    }

                    R.id.isb_offset -> {
                        offset = progress.toInt()
                    }

                    R.id.isb_transparent -> (this as? MaskBrushTool)?.run {
                        // Opacity here is scaled to 0..255, so progress 100 gives 255 and 50 gives
                        // 127. That value is what eraseAlpha or recoveryAlpha keep for the group
                        // that is current.
                        setOpacity((progress / 100 * 255).toInt())
                        // Any current state other than the erase group, including move/scale,
                        // stores into recoveryAlpha.
                        if (modeState.getCurrentState() == eraseGroup) {
                            eraseAlpha = getOpacity()
                        } else {
                            recoveryAlpha = getOpacity()
                        }
                        getRenderContent()?.pauseController()
                    }

                    else -> {
                        getRenderContent()?.pauseController()
                    }
                }
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) = Unit
    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) = Unit

    /**
     * Order matters: bars and mode list are bound and the erase group is selected before the
     * constraint sets are cloned from the live layout. Collapsed sets flip the unfold arrow with
     * scaleY -1 and hide the bar panel; expanded sets restore scaleY 1 and show it.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onRenderClear() {
        showTutorialIfFirst()
        getBinding()?.run {
            setController(this@EraseController)

            selectedView = sivCircle
            bindSeekBars(this)
            bindModeIndicator(this)
            eraseGroup.requestSelect()
            normalConstraints.clone(rootLayout)
            normalConstraints.setVisibility(R.id.cl_seek_bar_layout, View.GONE)
            normalConstraints.setVisibility(R.id.siv_erase_unfold, View.GONE)
            normalConstraints.setVisibility(R.id.siv_recovery_unfold, View.GONE)
            eraseConstraints.clone(rootLayout)
            eraseConstraints.setVisibility(R.id.cl_seek_bar_layout, View.GONE)
            eraseConstraints.setVisibility(R.id.siv_erase_unfold, View.VISIBLE)
            eraseConstraints.setVisibility(R.id.siv_recovery_unfold, View.GONE)
            eraseConstraints.setScaleY(R.id.siv_erase_unfold, -1f)

            recoveryConstraints.clone(rootLayout)
            recoveryConstraints.setVisibility(R.id.cl_seek_bar_layout, View.GONE)
            recoveryConstraints.setVisibility(R.id.siv_recovery_unfold, View.VISIBLE)
            recoveryConstraints.setVisibility(R.id.siv_erase_unfold, View.GONE)
            recoveryConstraints.setScaleY(R.id.siv_recovery_unfold, -1f)


            eraseExpandedConstraints.clone(rootLayout)
            eraseExpandedConstraints.setVisibility(R.id.cl_seek_bar_layout, View.VISIBLE)
            eraseExpandedConstraints.setVisibility(R.id.siv_erase_unfold, View.VISIBLE)
            eraseExpandedConstraints.setVisibility(R.id.siv_recovery_unfold, View.GONE)
            eraseExpandedConstraints.setScaleY(R.id.siv_erase_unfold, 1f)

            recoveryExpandedConstraints.clone(rootLayout)
            recoveryExpandedConstraints.setVisibility(R.id.cl_seek_bar_layout, View.VISIBLE)
            recoveryExpandedConstraints.setVisibility(R.id.siv_recovery_unfold, View.VISIBLE)
            recoveryExpandedConstraints.setVisibility(R.id.siv_erase_unfold, View.GONE)
            recoveryExpandedConstraints.setScaleY(R.id.siv_recovery_unfold, 1f)

            // These two sets act on the bar panel only and toggle the background transparency
            // label and bar; playExpandTransition picks one by group.
            transparentHiddenConstraints.clone(clSeekBarLayout)
            transparentHiddenConstraints.setVisibility(R.id.tv_bg_transparent, View.GONE)
            transparentHiddenConstraints.setVisibility(R.id.isb_bg_transparent, View.GONE)
            transparentShownConstraints.clone(clSeekBarLayout)
            transparentShownConstraints.setVisibility(R.id.tv_bg_transparent, View.VISIBLE)
            transparentShownConstraints.setVisibility(R.id.isb_bg_transparent, View.VISIBLE)
        }
    }

    /**
     * Without an animator the base result stands; with one, a running animator also counts as
     * active, e.g. base false and running gives true, base false and idle gives false.
     */
    override fun isActive(): Boolean {
        var result = super.isActive()
        val animator = this.animator
        if (animator != null) {
            if (result || animator.isRunning()) {
                result = true
            } else {
                return false
            }
        }
        return result
    }

    override fun canExport(): Boolean {
        return true
    }

    /**
     * Both checks need the mode not interactive; a null mode counts as not interactive, so only
     * the stack state decides then.
     */
    override fun canRetry(): Boolean =
        (mode?.isInteractive() != true) && (transitionStack?.transitionInfo?.hasRedo() == true)

    override fun isSupported(): Boolean =
        (mode?.isInteractive() != true) && (transitionStack?.transitionInfo?.hasUndo() == true)

    /**
     * With z set and the bars open, the collapsed layout is applied with animation; otherwise the
     * bar panel is just hidden. mode is cleared before release so nothing reaches a mode
     * mid-release.
     */
    override fun releaseRenderContent(z: Boolean) {
        if (isSeekBarVisible()) {
            if (z) {
                applyCurrentLayout()
            } else {
                getBinding()?.run {
                    clSeekBarLayout.setVisibility(View.GONE)
                }
            }
        }
        val oldMode = mode
        mode = null
        oldMode?.release()
        getRenderContent()?.pauseController()
        super.releaseRenderContent(z)
    }

    /**
     * Passes the base value and the background's bottom edge, null when unbound, through
     * addOffset.
     */
    override fun getScaleX(): Float {
        var f = super.getScaleX()
        val bottom = getBinding()?.bg?.getBottom()
        f = addOffset(f, bottom)
        return f
    }

    override fun getMode(): Int = 7

    /**
     * The cache is not used while the move/scale group is current.
     */
    override fun canUseCache(): Boolean = !isMoveScaleCollapsed()

    private var transitionStack: ChildTransitionStack? = null

    private var animator: ValueAnimator? = null

    /**
     * Pending stack changes are committed before the base refresh runs.
     */
    override fun onRenderRefresh() {
        transitionStack?.commit()
        super.onRenderRefresh()
    }

    /**
     * Redo entries are rolled back before the base reset.
     */
    override fun onReset() {
        transitionStack?.rollbackRedo()
        super.onReset()
    }

    /**
     * Seek bars are hidden on an accepted press and shown again on release. The event always
     * reaches the mode and is always consumed. While touching, the tracked point is y minus the
     * mode offset, e.g. y 500 with offset 200 records 300.
     */
    override fun onTouch(motionEvent: MotionEvent): Boolean {
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (!canUndo()) {
                getRenderContent()?.historyEntry?.resetBounds()
                touching = true
                showSeekBarsIfNeeded()
            }
        } else if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP || motionEvent.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            touching = false
            showSeekBarsIfNeeded2()
        }

        if (touching) {
            val offset = mode?.offset ?: 0
            getRenderContent()?.historyEntry?.updateBoundsAt(
                motionEvent.getX().toInt(),
                (motionEvent.getY() - offset).toInt()
            )
        }

        getRenderContent()?.run {
            mode?.onTouch(motionEvent, this)
        }
        return true;
    }

    /**
     * Returns the mode's shared transition info only while processing; onStackUndoClick refuses to
     * undo whenever this is non-null.
     */
    override fun getOverlayProvider(): TransitionInfo? {
        return if (mode?.isProcessing() == true) {
            TransitionHistory.getModeTransitionHistory(renderContent?.stackKey.toString())
                .getTransitionInfo()
        } else {
            null
        }
    }

    /**
     * Non-null while the mode is processing or interactive.
     */
    override fun getCanvasProvider(): TransitionInfo? {
        return if (mode?.isProcessing() == true || mode?.isInteractive() == true) {
            TransitionHistory.getModeTransitionHistory(renderContent?.stackKey.toString())
                .getTransitionInfo()
        } else {
            null
        }
    }

    /**
     * Same test as getCanvasProvider; onStackRedoClick redoes only when this returns null.
     */
    override fun getAnimator(): TransitionInfo? {
        return if (mode?.isProcessing() == true || mode?.isInteractive() == true) {
            TransitionHistory.getModeTransitionHistory(renderContent?.stackKey.toString())
                .getTransitionInfo()
        } else {
            null
        }
    }


    /**
     * Any press in progress is dropped. Ending processing rescales the mode to the content
     * rotation and reshows the bars; starting it asks the mode to finish. A non-magic mode always
     * has magicEnabled cleared.
     */
    override fun setProcessing(z: Boolean) {
        super.setProcessing(z)
        touching = false
        getRenderContent()?.let { content ->
            if (!z) {
                mode?.onScaleChanged(content.rotation)
                showSeekBarsIfNeeded2()
            } else {
                mode?.requestFinish()
            }
            val current = mode
            if (current !is MagicEraseMode && current != null) {
                current.magicEnabled = false
            }
        }
    }

    override fun onRenderReset() {
        mode?.checkSnapshotSize()
    }


    override fun getContainerResId(): Int = R.id.ctl_erase

    override fun getContentResId(): Int = R.id.ctl_erase_stub


    override fun attachClickListener(view: View?) {
    }

    /**
     * Returns false only while the current mode is processing; the return value goes to the mode
     * list adapter's callback.
     */
    fun switchMode(i: Int): Boolean {
        // 1. 早期返回：模式未变化，无需操作
        if (i == currentMode) return true

        // 2. 处理器忙碌时拒绝切换
        if (mode?.isProcessing() == true) return false


        // 3. 提取当前画笔参数
        val radius = mode?.radius ?: getBinding()?.isbSize?.getProgress()?.toInt() ?: 100
        // Brush size and offset carry over to the new mode, falling back to the bars and then to
        // 100 and 200 when neither exists.
        val offset = mode?.offset ?: getBinding()?.isbOffset?.getProgress()?.toInt() ?: 200


        // 4. 释放旧模式并更新状态
        mode?.release()
        // The old mode is released before createMode builds the new one, and createMode reads
        // currentMode, so this assignment must come first.
        currentMode = i

        // 5. 创建新模式实例
        getRenderContent()?.let { renderContent ->
            val newMode = createMode(renderContent)
            newMode.radius = radius
            newMode.offset = offset
            mode = newMode;
        };


        updateUIForModeChange()

        // 6. 通知渲染器暂停
        getRenderContent()?.pauseController()

        return true
    }

    /**
     * 更新模式切换后的UI状态
     */
    fun updateUIForModeChange() {
        // Magic mode makes the shape buttons INVISIBLE, keeping their space, and removes the
        // transparency row with GONE. Otherwise selection and shape rotations are rebuilt from
        // selectedTool and the stored rotations.
        val isMagic = currentMode == ModeOption.MAGIC
        val binding = getBinding() ?: return

        // 显示/隐藏对应的视图
        listOf(
            binding.sivCircle,
            binding.sivRectangle,
            binding.sivTriangle,
            binding.sivRotate
        ).forEach { it.visibility = if (isMagic) View.INVISIBLE else View.VISIBLE }

        binding.tvTransparent.visibility = if (isMagic) View.GONE else View.VISIBLE
        binding.isbTransparent.visibility = if (isMagic) View.GONE else View.VISIBLE

        // 恢复手动模式的UI状态
        if (!isMagic) {
            binding.sivCircle.isSelected = selectedTool == 0
            binding.sivRectangle.isSelected =
                selectedTool == 2
            binding.sivTriangle.isSelected =
                selectedTool == 1
            selectedView = when (selectedTool) {
                1 -> binding.sivTriangle
                2 -> binding.sivRectangle
                else -> binding.sivCircle
            }

            // 恢复旋转状态
            binding.sivTriangle.rotation = rotationErase
            binding.sivRectangle.rotation = rotationRecovery
            binding.sivRotate.visibility = if (selectedTool == 0) View.GONE else View.VISIBLE

        }
    }


    /**
     * 视图尚未选中时切换选中状态，返回是否发生了切换
     */

    fun selectViewIfChanged(view: View): Boolean {
        // Tapping the already selected view, or one already marked selected, returns false, so
        // callers skip setShapeType.
        return if (view != selectedView && !view.isSelected) {
            selectedView?.isSelected = false
            view.isSelected = true
            selectedView = view;
            true
        } else false
    }

    /**
     * An empty group inherits the current group's selected flag after any open bars are collapsed.
     * Otherwise a false result from requestSelect toggles between collapsed and expanded layouts,
     * and a true result plays the expansion. Each branch ends with pauseController.
     */
    fun toggleGroup(group: SelectableViewState) {
        if (!group.hasView()) {
            val isSelected = (modeState.getCurrentState() as? SelectableViewState)?.isSelected
                ?: false
            if (isSeekBarVisible()) {
                applyCurrentLayout()
            }
            group.requestSelect()
            group.isSelected = isSelected
            getRenderContent()?.pauseController()
        } else if (!group.requestSelect()) {
            toggleEraseLayout()
            getRenderContent()?.pauseController()
        } else {
            playExpandTransition()
            getRenderContent()?.pauseController()
        }
    }

    /**
     * Shows the bar panel and undo and redo icons under the same condition its sibling hides them,
     * so a release undoes what the press did.
     */
    fun showSeekBarsIfNeeded2() {
        // 只在特定条件下显示SeekBar布局
        if (!isMoveScaleCollapsed() && ((isEraseCollapsed() && eraseGroup.isSelected) || (isRecoveryCollapsed() && recoveryGroup.isSelected))) {
            getBinding()?.run {
                clSeekBarLayout.setVisibility(View.VISIBLE)
                sivPrevious.setVisibility(View.VISIBLE)
                sivNext.setVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * Despite the name this hides the panel; onTouch calls it on an accepted press.
     */
    private fun showSeekBarsIfNeeded() {
        // 只在特定条件下隐藏SeekBar布局
        if (!isMoveScaleCollapsed() && ((isEraseCollapsed() && eraseGroup.isSelected) || (isRecoveryCollapsed() && recoveryGroup.isSelected))) {
            getBinding()?.run {
                clSeekBarLayout.setVisibility(View.GONE)
                sivPrevious.setVisibility(View.GONE)
                sivNext.setVisibility(View.GONE)
            }
        }
    }

    /**
     * When a mode already exists the bars mirror it, opacity turning from 0..255 back to 0..100,
     * e.g. 102 gives 40 and a non-brush mode gives 0.
     */
    fun bindSeekBars(binding: CtlEraseRecoveryBinding) {
        binding.isbSize.setOnSeekBarChangeListener(this)
        binding.isbTransparent.setOnSeekBarChangeListener(this)
        binding.isbOffset.setOnSeekBarChangeListener(this)
        binding.isbBgTransparent.setOnSeekBarChangeListener(this)

        val m = mode
        if (m != null) {
            binding.isbSize.setProgress(m.radius.toFloat())
            binding.isbTransparent
                .setProgress((m as? MaskBrushTool)?.run {
                    getOpacity() / 255f * 100
                } ?: 0f, true)
            binding.isbOffset.setProgress(m.offset.toFloat())
        }
        // 空的点击监听，消费背景上的点击
        binding.bg.setOnClickListener { }
    }

    /**
     * Picking an entry calls switchMode with the chosen index; the adapter is kept in a field.
     */
    fun bindModeIndicator(binding: CtlEraseRecoveryBinding) {
        val listView = binding.eraseModeMagic
        val adapter = CutoutModeAdapter(
            listView,
            { switchMode(it) }
        )
        modeIndicatorAdapter = adapter
    }

    /**
     * With no binding all three collapsed checks report true; otherwise each is true only when its
     * group is current in modeState.
     */
    fun isEraseCollapsed(): Boolean {
        if (getBinding() == null) return true
        return eraseGroup.isCurrent
    }

    fun isMoveScaleCollapsed(): Boolean {
        if (getBinding() == null) return true

        return moveScaleGroup.isCurrent
    }

    fun isRecoveryCollapsed(): Boolean {
        if (getBinding() == null) return true

        return recoveryGroup.isCurrent
    }


    /**
     * 判断SeekBar是否仍然可见
     */
    fun isSeekBarVisible(): Boolean {
        return getBinding()?.clSeekBarLayout?.visibility == View.VISIBLE
    }

    private fun resetPendingState() {
    }

    /**
     * enabled true makes the brush erase and onRecoveryClick's false makes it restore; the saved
     * alpha is pushed to the bar and brush before the group toggles.
     */
    fun onEraseClick(view:View){
        mode?.enabled = true
        getBinding()?.isbTransparent?.setProgress(eraseAlpha / 255f * 100, false)
        (mode as? MaskBrushTool)?.setOpacity(eraseAlpha)
        toggleGroup(eraseGroup)
        updateUIForModeChange()
    }
    fun onMoveScaleClick(view:View){


        toggleGroup(moveScaleGroup)
    }
    fun onRecoveryClick(view:View){
        mode?.enabled = false
        getBinding()?.isbTransparent?.setProgress(recoveryAlpha / 255f * 100, false)
        (mode as? MaskBrushTool)?.setOpacity(recoveryAlpha)
        toggleGroup(recoveryGroup)
        updateUIForModeChange()
    }

    /**
     * Collapses back to the layout matching the current group, or the neutral one when move/scale
     * is current, then marks the current group selected.
     */
    fun applyCurrentLayout() {
        firstLayout = false
        val binding = getBinding()
        binding?.run {
            TransitionManager.beginDelayedTransition(clSeekBarLayout, transition)

            if (isEraseCollapsed()) {
                eraseConstraints.applyTo(rootLayout)
            } else if (isRecoveryCollapsed()) {
                recoveryConstraints.applyTo(rootLayout)
            } else {
                normalConstraints.applyTo(rootLayout)
            }
        }
        (modeState.getCurrentState() as? SelectableViewState)?.isSelected = true
    }


    fun getSelectedTool(): Int = selectedTool


    fun showHelpTip() {
        getRenderContent()?.sendMessage(
            1009,
            "Erase and Restore"
        )
    }

    /**
     * Two transitions run, on the root and then on the bar panel. Erase hides the background
     * transparency row and recovery shows it, matching drawWithMask, which uses that bar only in
     * recovery. With move/scale current neither set is applied.
     */
    fun playExpandTransition(
    ) {
        val binding = getBinding()
        binding?.run {
            TransitionManager.beginDelayedTransition(rootLayout, transition)
            if (isEraseCollapsed()) {
                val constraintSet = eraseExpandedConstraints
                constraintSet.applyTo(rootLayout)
            } else if (isRecoveryCollapsed()) {
                val constraintSet = recoveryExpandedConstraints
                constraintSet.applyTo(rootLayout)
            }

            TransitionManager.beginDelayedTransition(clSeekBarLayout, transition)
            if (isEraseCollapsed()) {
                val constraintSet = transparentHiddenConstraints
                constraintSet.applyTo(clSeekBarLayout)
            } else if (isRecoveryCollapsed()) {
                val constraintSet = transparentShownConstraints
                constraintSet.applyTo(clSeekBarLayout)
            }
        }
        (modeState.getCurrentState() as? SelectableViewState)?.isSelected = true
    }

    /**
     * Open bars collapse; otherwise the expanded layout plays.
     */
    fun toggleEraseLayout() {
        if (isSeekBarVisible()) {
            applyCurrentLayout()
            return
        }
        playExpandTransition()
    }

    /**
     * Selects shape 1 (triangle in the shape mapping above); as in its two siblings, the brush
     * changes only when the selection moved.
     */
    fun onRotateClick(view: View) {
        if (selectViewIfChanged(view)) {
            setSelectedTool(1)
            (mode as? MaskBrushTool)?.setShapeType(selectedTool)
        }
    }

    /**
     * Selects shape 2, the rectangle.
     */
    fun onBrushToolClick(view: View) {
        if (selectViewIfChanged(view)) {
            setSelectedTool(2)
            (mode as? MaskBrushTool)?.setShapeType(selectedTool)
        }
    }

    /**
     * Selects shape 0, the circle, which hides the rotate button through setSelectedTool.
     */
    fun onEraseToolClick(view: View) {
        if (selectViewIfChanged(view)) {
            setSelectedTool(0)
            (mode as? MaskBrushTool)?.setShapeType(selectedTool)
        }
    }

    /**
     * 首次进入时显示 AI 擦除教程对话框
     */
    fun showTutorialIfFirst() {
        // The preference flag is consumed when read, so the dialog appears at most once per stored
        // flag; it is skipped whenever isGoogleSdk() is true.
        if (!DeviceBrandUtils.isGoogleSdk()) {
            val showDialog = GraftPreferences.consumeFirstAiEraseTutorial()
            if (showDialog) {
                context.lifecycleScope.launch {
                    TutorialDialogHelper.showSignClassTutorial(
                        context, showDialog, TutorialSignClass.AI_ERASE
                    )
                }
            }
        }
    }

    /**
     * Undo is refused while the mode is processing; a successful undo refreshes the icons and then
     * calls onRenderResume.
     */
    fun onStackUndoClick(view: View) {
        if (getOverlayProvider() == null) {
            transitionStack?.undo()?.let { info ->
                updateStackUI(info)
                onRenderResume()
            }
        }
    }

    /**
     * Redo is refused while the mode is processing or interactive; on success the icons refresh
     * and onDetach runs.
     */
    fun onStackRedoClick(view: View) {
        if (getAnimator() == null) {
            transitionStack?.redo()?.let { info ->
                updateStackUI(info)
                onDetach();
            }
        }
    }

    /**
     * Each tap adds 45 degrees and wraps at 360, e.g. 315 becomes 0; the view turns about its
     * centre to match the brush. Only shapes 1 and 2 store the result, so a circle's rotation is
     * not kept.
     */
    fun onRotateStepClick(view: View) {
        selectedView?.let { view ->
            (mode as? MaskBrushTool)?.let { tool ->
                val newRotation = (tool.getShapeScale() + 45) % 360
                view.pivotX = view.width / 2f
                view.pivotY = view.height / 2f

                view.rotation = newRotation
                tool.setShapeScale(newRotation);
                if (tool.shapeType == 1) {
                    rotationErase = newRotation
                } else if (tool.shapeType == 2) {
                    rotationRecovery = newRotation
                }
            }
        }
    }

    /**
     * Repeating the same tool does nothing; otherwise the rotate button follows the circle rule.
     */
    fun setSelectedTool(tool: Int) {
        if (selectedTool != tool) {
            selectedTool = tool
            getBinding()?.let { binding ->
                binding.sivRotate.visibility =
                    if (selectedTool == 0) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * Does not release the previous mode; callers do. The brush erases when the erase group is
     * current and restores otherwise, and the instance is assigned to mode before returning.
     */
    fun createMode(renderContent: BaseCutoutLayer): CutoutMode {
        val instance = if (currentMode == ModeOption.MAGIC) {
            MagicEraseMode(context, renderContent)
        } else {
            val tool = MaskBrushTool(renderContent)
            tool.setShapeType(selectedTool)
            tool.setScales(rotationErase, rotationRecovery)
            tool
        }
        instance.enabled = isEraseCollapsed()
        instance.transitionListener = ::updateStackUI
        instance.onScaleChanged(renderContent.rotation)
        mode = instance
        renderContent.pauseController()
        return instance
    }

    /**
     * A MagicEraseMode outside move/scale passes z true, which makes drawWithMask skip the base
     * overlay calls. Clipping applies only during an accepted press outside move/scale.
     */
    override fun drawOverlay(canvas: Canvas, paint: Paint) {
        val activeMode = mode
        val shouldDrawMask = activeMode is MagicEraseMode && !isMoveScaleCollapsed()
        getRenderContent()?.let { layer ->
            layer.historyEntry.run {
                val canDraw = touching && !canUndo() && !isMoveScaleCollapsed()
                drawClipped(canDraw, layer.paint, canvas) {
                    drawWithMask(shouldDrawMask, canvas, paint, activeMode, layer)
                }
            }
        }
    }

    companion object{
        @Deprecated("")
        const val DEFAULT_RATIO = 0.35f
    }
    }
