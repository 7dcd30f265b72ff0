/*
 * Moves, scales and rotates a cutout layer through touch gestures, step buttons and a rotation
 * seek bar. Touch events go to a TransformGestureDetector, whose scale, rotate and move callbacks
 * drive an ImageTransform subclass; its overridden rotate, scale and translate methods update the
 * helper's own matrix and then repeat the change on the layer. Before each new finger goes down
 * and whenever processing changes, the helper is reloaded from the layer's size and image matrix,
 * so edits made by buttons or the seek bar are not lost. A MoveScaleState snapshot is taken when a
 * layer loads and is written back on refresh.
 */
package com.ralsato.cutout.controller

import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import app.render.BaseCutoutLayer
import app.render.isVisible
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_utils.operate.ViewIdListener
import com.ralsato.common_utils.operate.ViewInteractionListener
import com.ralsato.cutout.R
import com.ralsato.cutout.databinding.ActivityCutoutBinding
import com.ralsato.cutout.databinding.CtlMoveScaleBinding
import com.ralsato.cutout.utils.ImageTransform
import com.ralsato.cutout.utils.TransformGestureDetector

@StabilityInferred(parameters = 0)
class MoveScaleController(
    activity: AppCompatActivity,
    binding: ActivityCutoutBinding,
    @StringRes titleRes: Int
) : CutoutController<CtlMoveScaleBinding>(activity, binding, titleRes),
    ViewIdListener, TransformGestureDetector.TransformListener {

    /**
     * Null until a layer is loaded. Every action reaches it through a safe call, so with no layer
     * the buttons, gestures and seek bar do nothing.
     */
    override var renderContent: BaseCutoutLayer? = null

    private val moveStep = 1.5f
    /**
     * This is a multiplicative step. Zoom in multiplies by 1.01 and zoom out by 1/1.01 (about
     * 0.990), so one press of each returns to the starting zoom.
     */
    private val scaleFactor = 1.01f
    private val rotateStep = 1f

    /**
     * Captured in onRenderLoaded and applied again in onRenderRefresh.
     */
    private val state = MoveScaleState()
    private val gestureHelper by lazy {
        TransformGestureDetector().apply {
            setTransformListener(this@MoveScaleController)
        }
    }
    private val transformHelper: ImageTransform by lazy {
        object : ImageTransform() {
            /**
             * Each override calls super first so the helper's matrix stays in step with what the
             * layer is told to do.
             */
            override fun rotateAroundCenter(degrees: Float) {
                super.rotateAroundCenter(degrees)
                renderContent?.rotate(degrees)
            }

            override fun scaleAroundCenter(scaleX: Float, scaleY: Float) {
                super.scaleAroundCenter(scaleX, scaleY)
                // Only scaleX is passed because zoom takes a single factor, so any separate Y
                // scale is dropped.
                renderContent?.zoom(scaleX)
            }

            override fun translateBy(deltaX: Float, deltaY: Float) {
                super.translateBy(deltaX, deltaY)
                renderContent?.translate(deltaX, deltaY)
            }
        }
    }
    /**
     * Assigned in init. It tracks which step buttons are held as bit flags and is cleared whenever
     * the layer or controller is released.
     */
    private val longClickUtils: ViewInteractionListener
    override fun getContainerResId(): Int = R.id.ctl_move_scale
    override fun getContentResId(): Int = R.id.ctl_move_scale_stub
    // The size row's reset button calls this.
    fun onRotateAddClick(view: View) {
        renderContent?.resetScale()
    }

    fun onResetClick(view: View) {
        renderContent?.resetRotation()
        // Refreshes the seek bar so it shows the angle after the reset.
        updateSeekBar()
    }

    fun onCenterClick(view: View) {
        renderContent?.resetOffset()
    }

    init {
        longClickUtils = ViewInteractionListener(this)
        longClickUtils.setStateListener { index: Int, event: MotionEvent ->
            this.showIndicator(
                index, event
            )
        }
    }

    @JvmName("gestureHelperValue")
    fun getGestureHelper(): TransformGestureDetector {
        return gestureHelper
    }

    @JvmName("transformHelperValue")
    fun getTransformHelper(): ImageTransform {
        return transformHelper
    }

    fun getLongClickUtils(): ViewInteractionListener {
        return longClickUtils
    }

    @JvmName("renderContentValue")
    fun getRenderContent(): BaseCutoutLayer? {
        return renderContent
    }

    fun setupSeekBar(binding: CtlMoveScaleBinding) {
        val rotateSeekBar = binding.rotateSeekBar
        // Only changes flagged as coming from user touch are applied, so progress that is set from
        // code is ignored here.
        rotateSeekBar.onSeekBarChangeListener = object : IndicatorSeekBar.OnProgressListener {
            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
            }


            override fun onProgressChanged(
                seekBar: IndicatorSeekBar,
                progress: Float,
                fromUserTouch: Boolean
            ) {
                if (fromUserTouch) {
                    renderContent?.setRotation(progress)
                }
            }
        }
    }

    override fun onScale(scaleFactor: Float, focusX: Float, focusY: Float) {
        // The same factor is used for both axes, so a pinch always zooms uniformly about the focus
        // point.
        getTransformHelper().scaleFromPoint(scaleFactor, scaleFactor, focusX, focusY)
    }

    override fun onRotate(degrees: Float, centerX: Float, centerY: Float) {
        getTransformHelper().rotateKeepingPoint(degrees, centerX, centerY)
        // Gesture rotation also moves the seek bar so the two stay in agreement.
        updateSeekBar()
    }

    override fun onMove(dx: Float, dy: Float) {
        getTransformHelper().translateBy(dx, dy)
    }

    fun setRenderContent2(renderContent: BaseCutoutLayer?) {
        this.renderContent = renderContent
    }

    /**
     * The index and event arguments are not used. Only the button flags decide the seek bar's move
     * state.
     */
    fun showIndicator(indicate: Int, event: MotionEvent) {
        if (hasRenderContent()) {
            // 128 and 64 are the rotate buttons
            getBinding()?.rotateSeekBar?.setMove(
                this.longClickUtils.hasFlag(128) || this.longClickUtils.hasFlag(
                    64
                )
            )
        }
    }

    override fun onTouch(event: MotionEvent): Boolean {
        // Gestures work only while the layer is visible. Otherwise false is returned and the event
        // is not consumed.
        if (renderContent?.isVisible() == true) {
            when (event.actionMasked) {
                // Reloading on every new pointer means each gesture starts from the layer's
                // current matrix, including changes made between gestures.
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> syncTransformState()
            }
            return getGestureHelper().onTouchEvent(event)
        }

        return false
    }

    override fun setProcessing(processing: Boolean) {
        super.setProcessing(processing)
        syncTransformState()
    }

    fun syncTransformState() {
        // Returns early with no layer, leaving the helper unchanged.
        val content = renderContent ?: return

        // 同步基础数据
        getTransformHelper().apply {
            // Sizes are truncated to whole pixels, for example 100.7 becomes 100.
            width = content.boundsWidth.toInt()
            height = content.boundsHeight.toInt()
            matrix.set(content.getImageMatrix())
            markDirty()
        }
    }

    override fun canSave(): Boolean {
        return true
    }

    override fun onRenderLoaded(renderContent: BaseCutoutLayer) {
        super.onRenderLoaded(renderContent)
        // The snapshot is taken before anything else touches the layer, so it records the state as
        // loaded.
        state.captureFrom(renderContent)
        updateSeekBar()
        syncTransformState()
    }

    override fun onRenderClear() {
        getBinding()?.run {
            setController(this@MoveScaleController)
            setupSeekBar(this)
        }
    }

    override fun releaseRenderContent(autoRecycle: Boolean) {
        // Button flags are cleared before the layer goes away so no held button outlives it.
        longClickUtils.clearMask()
        super.releaseRenderContent(autoRecycle)
    }

    override fun onRelease() {
        super.onRelease()
        longClickUtils.clearMask()
    }

    override fun getMode(): Int = 8


    override fun onRenderRefresh() {
        renderContent?.let {
            // The saved snapshot overrides whatever the layer holds before the base refresh runs.
            state.applyTo(it)
            it.pauseController()
        }
        super.onRenderRefresh()
    }

    override fun onItemSelected(action: Int) {
        when (action) {
            1 -> {
                // Example: a left press moves x by -1.5. Up uses negative y, because screen y
                // grows downward.
                renderContent?.translate(-moveStep, 0f)
            }

            2 -> {
                renderContent?.translate(0f, -moveStep)
            }

            4 -> {
                renderContent?.translate(0f, moveStep)
            }

            8 -> {
                renderContent?.translate(moveStep, 0f)
            }

            16 -> {
                renderContent?.zoom(scaleFactor)
            }

            32 -> {
                renderContent?.zoom(1 / scaleFactor)
            }

            128 -> {
                renderContent?.rotate(rotateStep)
                // Both rotate steps refresh the seek bar to show the new angle.
                updateSeekBar()
            }

            64 -> {
                renderContent?.rotate(-rotateStep)
                updateSeekBar()
            }
        }
    }

    private fun updateSeekBar() {
        renderContent?.let {
            getBinding()?.rotateSeekBar
                ?.setProgress(it.rotation, true)
        }
    }

    override fun getItemIndex(@IdRes resId: Int): Int {
        // The values are distinct powers of two that match onItemSelected's cases and the hasFlag
        // checks. Unknown ids give 0, which onItemSelected ignores.
        return when (resId) {
            R.id.siv_btn_move_left -> 1
            R.id.siv_btn_move_top -> 2
            R.id.siv_btn_move_right -> 8
            R.id.siv_btn_move_bottom -> 4
            R.id.siv_btn_scale_add -> 16
            R.id.siv_btn_scale_less -> 32
            R.id.siv_btn_rotate_add -> 128
            R.id.siv_btn_rotate_less -> 64
            else -> 0
        }
    }

    @StabilityInferred(parameters = 0)
    class MoveScaleState {

        /**
         * Defaults stay in place until captureFrom runs: scale is 1,1, rotate is 1 and translate
         * is 0,0.
         */
        var scale = PointF(1f, 1f)
        var rotate = 1f
        var translate = PointF()

        override fun toString(): String {
            return "MoveScaleState(scale=$scale, rotate=$rotate, translate=$translate)"
        }

        /**
         * 从内容中捕获当前状态（快照）
         */
        fun captureFrom(content: BaseCutoutLayer): MoveScaleState {
            val info = content
            // set copies the coordinates into the existing PointF rather than keeping the layer's
            // object.
            this.scale.set(info.userScale)
            this.rotate = info.rotation
            this.translate.set(info.userOffset)
            return this
        }

        /**
         * 将状态应用到内容中
         */
        fun applyTo(content: BaseCutoutLayer) {
            // Only scale.x is applied, so a different captured y scale has no effect.
            content.setZoom(this.scale.x)
            content.setRotation(this.rotate)
            content.setUserOffset(this.translate.x, this.translate.y)
        }
    }
}
