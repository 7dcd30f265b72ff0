/*
 * Lets the user move, scale and rotate the cutout layer held in renderContent4 by touch gestures,
 * direction buttons and a rotation seek bar. Touch events go to a TransformGestureDetector, whose
 * callbacks drive an ImageTransform subclass that mirrors its translate, scale and rotate steps
 * onto the layer. Buttons and the seek bar change the layer directly, so updateTransform copies
 * the layer's bounds and matrix back into the transform before each new gesture. A MoveScaleState
 * snapshot is taken from the layer when a render loads and written back to renderContent when the
 * render clears.
 */
package com.ralsato.cutout.controller

import android.graphics.PointF
import android.view.MotionEvent
import android.view.View

import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity

import app.render.BaseCutoutLayer
import app.render.isVisible
import app.render.imageMatrix

import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_utils.operate.ViewIdListener
import com.ralsato.common_utils.operate.ViewInteractionListener
import com.ralsato.cutout.R
import com.ralsato.cutout.databinding.ActivityBatchMattingBinding
import com.ralsato.cutout.databinding.CtlMoveScaleBatchBinding
import com.ralsato.cutout.utils.ImageTransform
import com.ralsato.cutout.utils.TransformGestureDetector

/**
 * Buttons reach onItemSelected through ViewIdListener, which uses getItemIndex to turn a view id
 * into an index. Touch gestures arrive through the TransformListener callbacks.
 */
class MoveScaleControllerBatch(
    activity: AppCompatActivity, DB: ActivityBatchMattingBinding,
    @StringRes titleId: Int
) : CutoutControllerBatch<CtlMoveScaleBatchBinding>(activity, DB, titleId),
    ViewIdListener, TransformGestureDetector.TransformListener {

    /**
     * Created on first touch. Registering this as the listener routes the detector's output to
     * onRotate, onMove and onScale.
     */
    private val gestureHelper: TransformGestureDetector by lazy {
        TransformGestureDetector().apply {
            setTransformListener(this@MoveScaleControllerBatch)
        }
    }

    /**
     * Offset applied per press of a direction button, for example 1.5 to the left for move left.
     */
    private val moveStep: Float = 1.5f

    // 微调用的缩放比例
    private val scaleFactor = 1.01f
    /**
     * Rotation applied per press of a rotate button, in the same units that rotateAroundCenter
     * forwards to the layer.
     */
    private val rotateStep = 1f

    /**
     * Filled from the layer in onRenderLoaded and applied back to renderContent in onRenderClear.
     */
    private val state = MoveScaleState()

    /**
     * The layer every action edits. While it is null, buttons, seek bar and gesture forwarding do
     * nothing.
     */
    var renderContent4: BaseCutoutLayer? = null


    /**
     * Each override first updates the transform's own matrix, then applies the same delta to the
     * layer. For scaling, only scaleX is passed on, as a single zoom factor.
     */
    private val transformController by lazy {
        object : ImageTransform() {
            override fun translateBy(distanceX: Float, distanceY: Float) {
                super.translateBy(distanceX, distanceY)
                renderContent4?.translate(distanceX, distanceY)
            }

            override fun scaleAroundCenter(scaleX: Float, scaleY: Float) {
                super.scaleAroundCenter(scaleX, scaleY)
                renderContent4?.zoom(scaleX)
            }

            override fun rotateAroundCenter(deltaDegrees: Float) {
                super.rotateAroundCenter(deltaDegrees)
                renderContent4?.rotate(deltaDegrees)
            }
        }
    }

    /**
     * Clears only the layer's offset. Zoom and rotation stay as they are.
     */
    fun onResetClick(v: View) {
        renderContent4?.resetOffset()
    }

    /**
     * The seek bar is synced after the rotation reset so it does not keep showing the old angle.
     */
    fun onConfirmClick(v: View) {
        renderContent4?.resetRotation()
        updateSeekBar()
    }


    fun onCancelClick(v: View) {
        renderContent4?.resetScale()
    }


    /**
     * The seek bar sets an absolute rotation. Changes not flagged fromUser are ignored, which
     * keeps progress set by updateSeekBar from being written back to the layer.
     */
    fun bindSeekBarListener(binding: CtlMoveScaleBatchBinding) {
        binding.rotateSeekBar.setOnSeekBarChangeListener(object :
            IndicatorSeekBar.OnProgressListener {
            override fun onProgressChanged(
                seekBar: IndicatorSeekBar,
                value: Float,
                fromUser: Boolean
            ) {
                if (fromUser) {
                    renderContent4?.setRotation(value)
                }
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
            }
        })
    }

    /**
     * Its state listener runs showIndicator, which reads the flags this object holds.
     */
    val longClickUtils = ViewInteractionListener(this).apply {
        setStateListener(::showIndicator)
    }

    // Shows the rotation indicator while a rotate button (128 / 64) is held
    private fun showIndicator(interactState: Int, event: MotionEvent) {
        // Flags 128 and 64 are the same indices getItemIndex gives the rotate buttons, so the
        // indicator moves while either one is held.
        if (hasRenderContent()) {
            binding?.rotateSeekBar?.setMove(
                longClickUtils.hasFlag(128) ||
                        longClickUtils.hasFlag(64)
            )
        }

    }

    /**
     * Needed because buttons, the seek bar and the reset handlers change the layer without
     * touching transformController. Bounds are truncated, so a width of 320.7 becomes 320.
     */
    private fun updateTransform() {
        renderContent4?.also {
            transformController.width = it.boundsWidth.toInt()
            transformController.height = it.boundsHeight.toInt()
            transformController.matrix.set(it.imageMatrix)
            transformController.markDirty()
        }
    }

    /**
     * Pushes the layer's current rotation into the seek bar.
     */
    private fun updateSeekBar() {
        renderContent4?.also {
            binding?.rotateSeekBar?.setProgress(it.rotation, true)
        }
    }

    override fun onRunningChanged(running: Boolean) {
        super.onRunningChanged(running)
        // Resyncs the transform with the layer after the base class handles the running change.
        updateTransform()
    }

    override fun onRotate(deltaDegrees: Float, centerX: Float, centerY: Float) {
        // Rotates about the gesture's center point, then updates the seek bar so it tracks the new
        // angle.
        transformController.rotateKeepingPoint(deltaDegrees, centerX, centerY)
        updateSeekBar()
    }

    override fun onMove(deltaX: Float, deltaY: Float) {
        transformController.translateBy(deltaX, deltaY)
    }

    override fun onScale(scaleFactor: Float, centerX: Float, centerY: Float) {
        transformController.scaleFromPoint(scaleFactor, scaleFactor, centerX, centerY)
    }


    /**
     * A snapshot of the layer's user zoom, rotation and offset.
     */
    class MoveScaleState {

        var scale = PointF(1f, 1f)

        var rotate: Float = 1f

        var translate = PointF()

        /**
         * Only scale.x is used; it is applied as a uniform zoom.
         */
        fun applyTo(renderContent: BaseCutoutLayer) {
            renderContent.setZoom(this.scale.x)
            renderContent.setRotation(this.rotate)
            renderContent.setUserOffset(this.translate.x, this.translate.y)
        }

        /**
         * Returns this so a load can be chained.
         */
        fun loadFrom(renderContent: BaseCutoutLayer): MoveScaleState {
            scale.set(renderContent.userScale)
            rotate = renderContent.rotation
            translate.set(renderContent.userOffset)
            return this
        }

        override fun toString(): String {
            return "MoveScaleState(scale=$scale, rotate=$rotate, translate=$translate)"
        }


    }


    override fun getViewId(): Int {
        return R.id.ctl_move_scale_batch
    }

    override fun getStubId(): Int {
        return R.id.ctl_move_scale_stub_batch
    }

    override fun onRenderLoaded(renderContent: BaseCutoutLayer) {
        super.onRenderLoaded(renderContent)
        // The snapshot is taken before any edits, so onRenderClear can put these values back.
        state.loadFrom(renderContent)
        updateSeekBar()
        updateTransform()
    }

    override fun onRelease() {
        super.onRelease()
        // Clears the flags that showIndicator reads, so no button stays marked as held after
        // release.
        longClickUtils.clearMask()
    }

    override fun clearRenderContent(reset: Boolean) {
        // The mask is cleared before the base class clears the content.
        longClickUtils.clearMask()
        super.clearRenderContent(reset)
    }

    override fun onRenderClear() {
        // Writes the snapshot from load time back onto renderContent and pauses it before the base
        // class clears the render.
        renderContent?.also {
            state.applyTo(it)
            it.pauseController()
        }
        super.onRenderClear()
    }

    override fun onTouch(event: MotionEvent): Boolean {
        // Returns false when the layer is hidden or null, so the event is not consumed.
        if (renderContent4?.isVisible() == true) {
            // 重新同步矩阵状态
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                    // Every new finger resyncs the matrix, so a gesture starts from the layer's
                    // current transform, including edits made by buttons.
                    updateTransform()
                }
            }
            return gestureHelper.onTouchEvent(event)
        }
        return false
    }

    override fun canExport(): Boolean {
        return true
    }

    override fun onRenderReset() {
        binding?.also {
            // Binds this controller to the layout and reattaches the seek bar listener to the
            // current binding.
            it.controller = this
            bindSeekBarListener(it)
        }
    }


    override fun onItemSelected(checkId: Int) {
        // The indices are powers of two, as returned by getItemIndex. Zero or any unlisted value
        // does nothing.
        when (checkId) {
            // move left
            1 ->
                renderContent4?.also {
                    it.translate(-moveStep, 0f)
                }

            // move top
            2 ->
                renderContent4?.also {
                    it.translate(0f, -moveStep)
                }

            // move right
            8 ->
                renderContent4?.also {
                    it.translate(moveStep, 0f)
                }


            // move bottom
            4 ->
                renderContent4?.also {
                    it.translate(0f, moveStep)
                }

            // scale up
            16 ->
                renderContent4?.also {
                    it.zoom(scaleFactor)
                }

            // scale down
            32 ->
                renderContent4?.also {
                    // Zooming by 1/1.01 (about 0.990) undoes one scale-up press exactly.
                    it.zoom(1f / scaleFactor)
                }

            // rotate clockwise
            128 -> renderContent4?.also {
                it.rotate(rotateStep)
                // Only the rotate buttons change the angle, so only they sync the seek bar.
                updateSeekBar()
            }

            // rotate counter-clockwise
            64 -> renderContent4?.also {
                it.rotate(-rotateStep)
                updateSeekBar()
            }
        }
    }

    override fun getItemIndex(@IdRes id: Int): Int {
        // Move right maps to 8 and move bottom to 4. Unknown ids map to 0, which onItemSelected
        // ignores.
        return when (id) {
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
}
