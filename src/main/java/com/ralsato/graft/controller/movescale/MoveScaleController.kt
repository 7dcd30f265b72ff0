/*
 * Lets the user move, scale and rotate the current layer with step buttons and a rotation seek
 * bar, and return it to a saved snapshot with reset buttons. begin() acts only when the handleBack
 * callback receives 1: it then saves a draft, starts an empty matrixCache, snapshots the current
 * layer and installs the touch interceptor. Each snapshot stores the layer's matrix values,
 * center, angle, scale magnitudes and flip flags under its layer id, and only the first one per
 * layer is kept until the cache is cleared. Rotation changes are mirrored back to the seek bar by
 * posted sync calls, and hiding posts undo and clean-redo events and drops the cache.
 */
package com.ralsato.graft.controller.movescale

import android.animation.ValueAnimator
import android.graphics.Matrix
import android.graphics.PointF
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ObservableFloat

import com.ralsato.common_ui.simple.SimpleSeekBar
import com.ralsato.common_utils.operate.ViewIdListener
import com.ralsato.common_utils.operate.ViewInteractionListener
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.R
import com.ralsato.graft.blend.GraftLayer
import com.ralsato.graft.blend.GraftLayerHelper
import com.ralsato.graft.blend.MatrixUtils
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.GraftCtlMoveScaleRotateBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.HashMap

@Suppress("SameParameterValue")
class MoveScaleController(
    activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    onShowCallback: ((Int) -> Unit)? = null,
    onHideCallback: ((Int) -> Unit)? = null
) : BlendController<GraftCtlMoveScaleRotateBinding>( activity, rootLayout, DB,
    renderContentBindView, showAnimListener, hideAnimListener, onShowCallback, onHideCallback
),
    ViewIdListener, SimpleSeekBar.OnSeekBarChangeListener
{
    // Each button code is a distinct power of two, so touchHelper.hasFlag can test them as
    // independent bits; getItemIndex maps view ids onto these codes.
    companion object {
        private const val BUTTON_MOVE_LEFT = 1
        private const val BUTTON_MOVE_TOP = 2
        private const val BUTTON_MOVE_BOTTOM = 4
        private const val BUTTON_MOVE_RIGHT = 8
        private const val BUTTON_SCALE_ADD = 16
        private const val BUTTON_SCALE_LESS = 32
        private const val BUTTON_ROTATE_LESS = 64
        private const val BUTTON_ROTATE_ADD = 128
    }

    override val layoutIndex: Int get() = 5
    override val containerId: Int get() = R.id.ll_ctl_layout
    override val rootId: Int get() = R.id.ctl_move_scale_stub
    override val stubId: Int get() = R.id.ctl_move_scale
    override val layoutRes: Int get() = R.layout.graft_ctl_move_scale_rotate
    override val titleRes: Int get() = R.string.graft_btn_ctl_move_scale

    override fun getAllowedLayerNames(): Array<String> =
        arrayOf(
            "DEFAULT_BG_LAYER",
            "DEFAULT_FG_LAYER",
            "BG_IMAGE_LAYER",
            "BG_PAINT_LAYER"
        )

    override fun onResetAnimationEnd() {
        // do nothing
    }

    // Called on every render, but saveMatrixState returns early once the layer id is cached, so
    // only the first render after the cache is cleared records a snapshot; always reports true.
    override fun onRenderContent(renderContent: RenderContent, layer: GraftLayer?): Boolean {
        saveMatrixState()
        return true
    }

    // Resets the seek bar to the range -360 to 360 with progress and origin 0, then attaches
    // hookTouch as the touchHelper state listener and this controller as the seek bar listener.
    override fun prepareHide() {
        binding?.run {
            rotateSeekBar.originValues = 0.0f
            rotateSeekBar.setRangeAndProgress(-360f, 360f, 0f)
            touchHelper.setStateListener(hookTouch)
            rotateSeekBar.onSeekBarChangeListener = this@MoveScaleController
        }
    }

    // The bare renderContent read sits inside the try, so if its getter throws, the cache is left
    // uncleared and the base show still runs.
    public override fun showWithCallback(callback: ((Int) -> Unit)?) {
        try {
            renderContent
            matrixCache?.clear()
            matrixCache = null
        } catch (_: Exception) {
        }
        super.showWithCallback(callback)
    }

    // Posts draftTag as an undo entry and clears redo before dropping the cache, so the next
    // session starts with fresh snapshots.
    override fun hideWithCallback(callback: ((Int) -> Unit)?) {
        GraftEventBus.pushUndoEvent.post(draftTag)
        GraftEventBus.cleanRedoEvent.post(true)
        matrixCache?.clear()
        matrixCache = null
        super.hideWithCallback(callback)
    }

    // Angle bound to the rotation UI; the sync methods store it already wrapped to the same side
    // of zero as the seek bar.
    val rotation = ObservableFloat()
    // Per-press steps: 1.5 for moves, a scale factor of 1 ± 0.01 (1.01 or 0.99), and 1.0 of
    // rotation on the seek bar's -360 to 360 scale.
    private val moveStep = 1.5f
    private val scaleStep = 0.01f
    private val rotateStep = 1.0f

    // Snapshots keyed by layer id, each an array of valueCount floats; null outside a session, and
    // then saveMatrixState stores nothing.
    var matrixCache: HashMap<String, FloatArray>? = null

    val touchHelper = ViewInteractionListener(this)

    // Set by prepareHide as the touchHelper state listener, forwarding each button touch to
    // onTouchEvent2.
    private var hookTouch: ((Int,MotionEvent) -> Unit)? =
        {type, event -> onTouchEvent2(this,type, event)}

    // Installed as renderContent.onTouchIntercept in begin; it never consumes events.
    var touchEventInterceptor: (MotionEvent) -> Boolean = {
            event -> interceptTouch(this,event)
    }

    // Snapshot layout: Matrix.getValues fills indices 0 to 8, indices 9 to 15 stay zero, and 16 to
    // 22 hold the flip flags, center, angle and scale magnitudes.
    val valueCount = 23
    val flipXIndex = 16
    val flipYIndex = 17
    val pointXIndex = 18
    val pointYIndex = 19
    val rotationIndex = 20
    val scaleXIndex = 21
    val scaleYIndex = 22

    var matrix: Matrix = Matrix()

    // Sets touchMode to 4 on down and 0 on up or cancel, leaving it unchanged for other actions;
    // the seek bar counts as moving while either rotate button flag is held.
    private fun onTouchEvent2(controller: MoveScaleController, type:Int, event: MotionEvent) {
        controller.renderContent?.run{
            if (event.action == MotionEvent.ACTION_DOWN) {
                touchMode = 4
            } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                touchMode = 0
            }
        }
        controller.binding?. run {
            rotateSeekBar.move = touchHelper.hasFlag(BUTTON_ROTATE_ADD) ||
                    touchHelper.hasFlag(BUTTON_ROTATE_LESS)
            scope.launch(Dispatchers.Main) {
                rotateSeekBar.invalidate()
            }
        }
    }

    // Wraps layer.angle by 360 onto the side of zero chosen from the seek bar progress and stores
    // it in rotation, without writing progress. Example: progress 350, angle -10 gives side 349,
    // so the angle becomes 350; progress -5, angle 30 gives side -4, so it becomes -330.
    private fun syncRotationToSeekBar(controller: MoveScaleController) {
        // 处理旋转角度
        controller.resolveCurrentLayer()?.let { layer ->
            var angle = layer.angle
            val currentProgress = controller.binding?.rotateSeekBar?.progress
            // keep the angle on the same side of zero as the seek bar
            val side = if (currentProgress != null) {
                // The ±1 nudges progress toward the angle, so it matters only near zero: progress
                // 0 with angle -10 gives side -1 and keeps -10. A null progress counts as side 0,
                // so -90 becomes 270.
                currentProgress + (if (currentProgress > angle) -1f else 1f)
            } else {
                0f
            }
            if (side >= 0) {
                if (angle < 0) angle += 360f
            } else {
                if (angle > 0) angle -= 360f
            }
            controller.rotation.set(angle)
        }
        // Runs even with no current layer, re-notifying the previous rotation value.
        controller.rotation.notifyChange()

        controller.binding?.rotateSeekBar?.invalidate()
    }

    // Marks the seek bar as moving on down, move and pointer-down and as still on up and any other
    // action, then on Main schedules a progress sync while moving. Returns false so the render
    // view still handles the event.
    private fun interceptTouch(controller: MoveScaleController, event: MotionEvent): Boolean {
        controller.binding?. run {
            val rotateSeekBar = rotateSeekBar
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    rotateSeekBar.move = true
                }
                MotionEvent.ACTION_UP -> {
                    rotateSeekBar.move = false
                }
                MotionEvent.ACTION_MOVE -> {
                    rotateSeekBar.move = true
                }
                MotionEvent.ACTION_POINTER_DOWN -> {
                    rotateSeekBar.move = true
                }
                else -> {
                    rotateSeekBar.move = false
                }
            }
            scope.launch(Dispatchers.Main) {
                if (rotateSeekBar.move) {
                    controller.scheduleSeekBarSync()
                }
                rotateSeekBar.invalidate()
            }
        }
        // 不拦截事件
        return false
    }

    // Same wrapping as syncRotationToSeekBar, but also writes the result into the seek bar
    // progress; with no current layer it writes the previous rotation.
    private fun syncSeekBarProgress(controller: MoveScaleController) {
        // 处理旋转角度
        controller.resolveCurrentLayer()?.let { layer ->
            var angle = layer.angle
            val currentProgress = controller.binding?.rotateSeekBar?.progress
            // keep the angle on the same side of zero as the seek bar
            val side = if (currentProgress != null) {
                currentProgress + (if (currentProgress > angle) -1f else 1f)
            } else {
                0f
            }
            if (side >= 0) {
                if (angle < 0) angle += 360f
            } else {
                if (angle > 0) angle -= 360f
            }
            controller.rotation.set(angle)
        }
        controller.binding?.rotateSeekBar?.progress = controller.rotation.get()
        controller.rotation.notifyChange()
        controller.binding?.rotateSeekBar?.invalidate()
    }

    // Disables the transform animation and does its setup only when the handleBack callback gets
    // 1; always returns true.
    override fun begin(): Boolean {
        useTransformAnim = false
        super.handleBack {
            if (it != 1) {
                return@handleBack
            }
            saveDraft()
            binding?.run{
                controller = this@MoveScaleController
                rotation.set(0.0f)
                // Clearing an existing map or creating a missing one both leave an empty cache, so
                // the following saveMatrixState records a new snapshot.
                matrixCache?.clear()

                if (matrixCache == null) {
                    matrixCache = HashMap()
                }
                resolveCurrentLayer()?.let {
                    this@MoveScaleController.saveMatrixState()
                    renderContent?.run {
                        alignOnRelease = true
                        onTouchIntercept = touchEventInterceptor
                    }
                }
            }
        }
        return true
    }

    // A missing cache makes containsKey compare false, so the method continues, but put does
    // nothing; the seek bar sync is still scheduled.
    private fun saveMatrixState() {
        // save the matrix values of the current layer
        resolveCurrentLayer()?.let { oldLayer ->
            oldLayer.matrixOrIdentity?.let {
                // Only the first snapshot per layer is kept (by its id, as the resets read it). Later calls do not overwrite
                // it, so the reset actions return to the state from the first capture after the
                // cache was last cleared.
                if (matrixCache?.containsKey(oldLayer.delegate.layerId) == true) {
                    return
                }
                val values = FloatArray(valueCount)
                it.getValues(values)
                val pos: PointF = oldLayer.center
                values[pointXIndex] = pos.x
                values[pointYIndex] = pos.y
                values[rotationIndex] = oldLayer.angle
                values[scaleXIndex] = MatrixUtils.getScaleXMagnitude(it)
                values[scaleYIndex] = MatrixUtils.getScaleYMagnitude(it)
                values[flipXIndex] = if (oldLayer.delegate.flipH) 1.0f else 0.0f
                values[flipYIndex] = if (oldLayer.delegate.flipV) 1.0f else 0.0f
                matrixCache?.put(oldLayer.delegate.layerId, values)
                // A new snapshot can carry a different angle, so the seek bar is resynced from the
                // layer.
                scheduleSeekBarSync()
            }
        }
    }

    // Unlocks the current layer, applies one step for the given button code and refreshes the
    // host. Scaling multiplies by the factor, so ten presses of scale-add give about 1.01^10 ≈
    // 1.105. Only the rotate codes resync the seek bar, and code 0 just refreshes.
    override fun onItemSelected(viewId: Int) {
        renderContent?.run {
            currentLayer?.let{
                it.locked = false
                GraftLayerHelper.instance.transformer.run {
                    when (viewId) {
                        BUTTON_MOVE_LEFT -> {
                            translateLayer(it, -moveStep, 0.0f)
                        }

                        BUTTON_MOVE_TOP -> {
                            translateLayer(it, 0.0f, -moveStep)
                        }

                        BUTTON_MOVE_BOTTOM -> {
                            translateLayer(it, 0.0f, moveStep)
                        }

                        BUTTON_MOVE_RIGHT -> {
                            translateLayer(it, moveStep, 0.0f)
                        }

                        BUTTON_SCALE_ADD -> {
                            setLayerScale(it, 1 + scaleStep)
                        }

                        BUTTON_SCALE_LESS -> {
                            setLayerScale(it, 1 - scaleStep)
                        }

                        BUTTON_ROTATE_LESS -> {
                            setLayerRotation(it, -rotateStep)
                            scheduleSeekBarSync()
                        }

                        BUTTON_ROTATE_ADD -> {
                            setLayerRotation(it, rotateStep)
                            scheduleSeekBarSync()
                        }
                    }
                }
                refreshViewHost()
            }
        }
    }

    @Suppress("SENSELESS_COMPARISON")
    fun onApplyClick(view: View) {
        // Unlocks the layer, passes it to the transformer's centerPivot, then calls onViewAttached
        // on its delegate.
        resolveCurrentLayer()?.let {
            it.locked = false
            GraftLayerHelper.instance.transformer.centerPivot( it)
            it.delegate.onViewAttached()
        }
    }

    override fun onStartTrackingTouch(seekBar: SimpleSeekBar) {
        // do nothing
    }

    // Only user drags are applied: the progress goes to adjustLayerRotation, and the posted sync
    // updates rotation but leaves the progress as the user set it.
    override fun onProgressChanged(seekBar: SimpleSeekBar, progress: Float, fromUser: Boolean) {
        resolveCurrentLayer()?.let { layer ->
            if (fromUser) {
                GraftLayerHelper.instance.transformer.adjustLayerRotation( layer,progress)
                binding?.rotateSeekBar?.post {
                    syncRotationToSeekBar(this)
                }
                layer.delegate.onViewAttached()
            }
        }
    }

    override fun onStopTrackingTouch(seekBar: SimpleSeekBar) {
        // do nothing
    }

    // Fits the current layer to the first layer in content.layers, so that list must not be empty.
    @Suppress("SENSELESS_COMPARISON")
    fun onRevertClick(view: View) {
        renderContent?.let { content ->
            content.currentLayer?.run {
                locked = false
                GraftLayerHelper.instance.transformer.fitSourceToDestination(
                    content.layers[0], this
                )
                this.delegate.onViewAttached()
            }
        }
    }

    /**
     * 将图层中心移回保存时的位置
     */
    @Suppress("SENSELESS_COMPARISON")
    fun onResetPositionClick(view: View) {
        // 获取当前选中的图层
        val layer = resolveCurrentLayer()?: return
        // Translates by the saved center minus the current one: saved (100, 50), current (120, 40)
        // gives postTranslate2(-20, 10). Without a snapshot it only calls onViewAttached.
        layer.locked = false
        val ld = layer.delegate ?: return
        matrixCache?.let {
            val values = it[ld.layerId]
            values?.let {
                val pos = ld.layerCenter
                val x = values[pointXIndex] - pos.x
                val y = values[pointYIndex] - pos.y

                ld.postTranslate2(x, y)
            }
        }
        ld.onViewAttached()
    }

    fun onResetRotationClick(view: View) {
        val layer = resolveCurrentLayer()?: return
        layer.locked = false

        val ld = layer.delegate ?: return
        matrixCache?.let {
            val values = it[ld.layerId]
            values?.let {
                // 重置旋转角度
                val x = values[rotationIndex] - ld.computeRotationHandleAngle()
                // Rotates about the center by the saved angle minus computeRotationHandleAngle:
                // saved 30, current 75 gives -45. Then the seek bar is resynced.
                ld.postRotateCenter(x)
                scheduleSeekBarSync()
            }
        }
        ld.onViewAttached()
    }

    /**
     * 恢复图层到初始状态
     */
    fun onRestoreStateClick(view: View) {
        // Restores scale magnitude and flip state from the snapshot while keeping the layer's
        // current center, not the saved one.
        val layer = resolveCurrentLayer()?: return
        layer.locked = false

        val ld = layer.delegate ?: return
        matrixCache?.let {
            val values = it[ld.layerId]
            values ?: return@let
            // The center is copied before scaling because preScale without a pivot shifts it, and
            // the final translate moves the layer back there.
            val oldP = PointF().apply {
                set(ld.layerCenter)
            }

            // Flip flags were saved as exactly 1.0 or 0.0.
            val flipH = values[flipXIndex] == 1.0f
            val flipV = values[flipYIndex] == 1.0f

            // Each factor is the saved magnitude over the current one: saved scaleX 2, current 1
            // gives 2. The factor is negated on any axis whose flip flag differs, mirroring it
            // back, and that delegate flag is then set to match.
            if (ld.flipH == flipH && ld.flipV == flipV) {
                // 恢复图层缩放比例
                ld.layerMatrix2.preScale(
                    values[scaleXIndex] / MatrixUtils.getScaleXMagnitude(ld.layerMatrix2),
                    values[scaleYIndex] / MatrixUtils.getScaleYMagnitude(ld.layerMatrix2)
                )
            } else if (ld.flipH != flipH && ld.flipV != flipV) {
                // 恢复图层缩放比例
                ld.layerMatrix2.preScale(
                    -values[scaleXIndex] / MatrixUtils.getScaleXMagnitude(ld.layerMatrix2),
                    -values[scaleYIndex] / MatrixUtils.getScaleYMagnitude(ld.layerMatrix2)
                )
                ld.flipH = flipH
                ld.flipV = flipV
            } else {
                if (ld.flipH != flipH) {
                    // 恢复图层缩放比例
                    ld.layerMatrix2.preScale(
                        -values[scaleXIndex] / MatrixUtils.getScaleXMagnitude(ld.layerMatrix2),
                        values[scaleYIndex] / MatrixUtils.getScaleYMagnitude(ld.layerMatrix2)
                    )
                    ld.flipH = flipH
                } else if (ld.flipV != flipV) {
                    // 恢复图层缩放比例
                    ld.layerMatrix2.preScale(
                        values[scaleXIndex] / MatrixUtils.getScaleXMagnitude(ld.layerMatrix2),
                        -values[scaleYIndex] / MatrixUtils.getScaleYMagnitude(ld.layerMatrix2)
                    )
                    ld.flipV = flipV
                } else {
                    // 恢复图层缩放比例
                    ld.layerMatrix2.preScale(
                        values[scaleXIndex] / MatrixUtils.getScaleXMagnitude(ld.layerMatrix2),
                        values[scaleYIndex] / MatrixUtils.getScaleYMagnitude(ld.layerMatrix2)
                    )
                }
            }

            // Translates by the pre-scale center minus the new center, undoing the shift from
            // preScale.
            val pos = ld.layerCenter
            val x = oldP.x - pos.x
            val y = oldP.y - pos.y
            ld.postTranslate2( x, y)
        }
        ld.onViewAttached()
    }

    // Posts to the seek bar's queue so the sync runs after pending view work. Without a binding
    // nothing is scheduled.
    fun scheduleSeekBarSync() {
        binding?.rotateSeekBar?.post {
            syncSeekBarProgress(this)
        }
    }

    // Maps button view ids to the bit codes used by onItemSelected and touchHelper flags; any
    // other id gives 0, which moves nothing.
    override fun getItemIndex(viewId: Int): Int {
        return when (viewId) {
            R.id.siv_btn_move_left -> { BUTTON_MOVE_LEFT }
            R.id.siv_btn_move_top -> { BUTTON_MOVE_TOP }
            R.id.siv_btn_move_right -> { BUTTON_MOVE_RIGHT }
            R.id.siv_btn_move_bottom -> { BUTTON_MOVE_BOTTOM }
            R.id.siv_btn_scale_add -> { BUTTON_SCALE_ADD }
            R.id.siv_btn_scale_less -> { BUTTON_SCALE_LESS }
            R.id.siv_btn_rotate_less -> { BUTTON_ROTATE_LESS }
            R.id.siv_btn_rotate_add -> { BUTTON_ROTATE_ADD }
            else -> { 0 }
        }
    }

}
