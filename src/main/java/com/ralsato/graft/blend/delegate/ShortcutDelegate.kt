/*
 * Turns presses on shortcut icons into edits of the current layer in RenderContent: moves,
 * scaling, rotation, flips, lock toggling, layer reordering, fitting, centring and swapping with
 * the background. handleShortcut is the entry point and is called once per MotionEvent. The first
 * event of a gesture stores its op in pendingOperation and posts SAVE_STACK_EVENT(true). One-shot
 * ops then run on ACTION_UP. Continuous ops start a loop that calls operateNormalStyle on the main
 * thread every 50 ms until pendingOperation returns to NONE. On ACTION_UP or ACTION_CANCEL the
 * state is reset, and a job clears renderContent.readOnly one second later, while mode picks which
 * op set is active.
 */
package com.ralsato.graft.blend.delegate

import android.annotation.SuppressLint
import android.graphics.Matrix
import android.graphics.RectF
import android.util.Log
import android.view.MotionEvent
import androidx.lifecycle.LifecycleCoroutineScope
import animation2.ImageFitter
import app.events.UiEvents
import com.ralsato.graft.EventBus
import com.ralsato.graft.EventBus.SAVE_STACK_EVENT
import com.ralsato.graft.R
import com.ralsato.graft.blend.LayerOperations
import com.ralsato.graft.blend.GraftLayer
import com.ralsato.graft.blend.MatrixUtils
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.delegate.utils.TextLayerDelegateUtils
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 快捷按钮委托：把快捷图标的按压事件映射为对当前图层的操作。
 *
 * 持续操作（移动、缩放、旋转）按住时只启动一条操作链，松手或取消时统一重置状态。
 */
class ShortcutDelegate(
    val renderContent: RenderContent,
    val lifecycleScope: LifecycleCoroutineScope
) {

    /**
     * Op codes are plain Ints with source retention only, so nothing checks them at runtime;
     * DELETE and ROTATE_90 reuse the values 0 and 1, and the mode branch in handleShortcut decides
     * which meaning applies.
     */
    @Retention(AnnotationRetention.SOURCE)
    @SuppressLint("UniqueConstants")
    annotation class ShortcutOp {
        companion object {
            // 与图标资源一一对应的常量
            const val LEFT = 0                  // 左移
            const val UP = 1                    // 上移
            const val DOWN = 2                  // 下移
            const val RIGHT = 3                 // 右移
            const val PLUS = 4                  // 等比放大
            const val MINUS = 5                 // 等比缩小
            const val LAYER_UP = 6              // 上移图层
            const val LAYER_DOWN = 7            // 下移图层
            const val FILL = 8                  // 铺满
            const val CENTRE = 9                // 居中
            const val LEFT_ROTATE = 10          // 逆时针旋转
            const val RIGHT_ROTATE = 11         // 顺时针旋转
            const val CONVERT = 12              // 切换到背景
            const val FLIP_VERTICAL = 13        // 垂直翻转
            const val FLIP_HORIZONTAL = 14      // 水平翻转
            const val LOCK = 15                 // 锁定
            const val UNLOCK = 16               // 解锁
            /**
             * NONE marks that no gesture is in progress; handleShortcut stores a new op only while
             * pendingOperation equals it.
             */
            const val NONE = 99                 // 无操作
            /**
             * This has the same value as LEFT, so the delete icon also maps to 0; handleShortcut
             * reads 0 as delete only in mode 5 or 2, and in modes 1 and 3 the same value goes down
             * the LEFT branch.
             */
            const val DELETE = 0                // 删除
            const val ROTATE_90 = 1             // 旋转90度
        }
    }

    /**
     * Every call goes through ?., so with no listener set the value and state reports are dropped.
     */
    private var tapListener: TapListener? = null
    /**
     * Values 1 and 3 enable the move/scale/rotate/flip/reorder set, 2 enables the
     * convert/rotate-90/flip set on release, and 2 or 5 allow delete; lock toggling runs in any
     * mode.
     */
    var mode: Int = 1
    /**
     * This holds the op of the first event of the current gesture and is not replaced by later
     * events, even if they report another icon; it goes back to NONE on release, cancel, reset or
     * resetPendingOperation.
     */
    private var pendingOperation: Int = ShortcutOp.NONE
    // 持续操作启动互斥标志：按住时只允许启动一条操作链
    var isProcessing: Boolean = false
    /**
     * Handle of the delayed job that clears readOnly; the continuous-step loop is not stored here,
     * and it stops only when pendingOperation becomes NONE.
     */
    var operationJob: Job? = null
    /**
     * Created on first use by getTextLayerUtils and then reused by swapWithBackground.
     */
    private var textUtils: TextLayerDelegateUtils? = null

    /**
     * For LOCK/UNLOCK, value is 0f when the current layer is the background and 1f otherwise; for
     * rotations it is the layer angle before the step. onStateChange receives 0 from reset and
     * NONE (99) from handleShortcut.
     */
    interface TapListener {
        fun onValueChange(what: Int, value: Float)
        fun onStateChange(state: Int)
    }

    /**
     * Does nothing without a current layer. For a group delegate it calls invokeCallback and then
     * runs block right away. For a text delegate it shows a loader, converts the layer to a bitmap
     * layer and removes the final layer in a coroutine, and only then runs block, so block
     * finishes after this function has returned.
     */
    private inline fun withMapLayer(crossinline block: (GraftLayer) -> Unit) {
        renderContent.getCurrentLayer2()?.let {
            if (it.delegate is GroupBitmapLayerDelegate) {
                (it.delegate as GroupBitmapLayerDelegate).invokeCallback()
                block(it)
            } else if (it.delegate is TextLayerDelegate) {
                // 文字图层先转换为位图图层，再在主线程执行操作
                UiEvents.showLoadNoMask()
                lifecycleScope.launch {
                    val utils = TextLayerDelegateUtils()
                    utils.makeToBitmapLayer(it, renderContent.tag)
                    utils.removeFinalLayer(it)
                    withContext(Dispatchers.Main) {
                        block(it)
                    }
                }.invokeOnCompletion {
                    // invokeOnCompletion fires on normal completion, on failure and on
                    // cancellation, so the loader is hidden in each case.
                    UiEvents.hideLoad()
                }
            } else {
                block(it)
            }
        }
    }

    fun setTapListener(newTapListener: TapListener) {
        tapListener = newTapListener
    }

    /**
     * operateNormalStyle runs first, while isProcessing may still be true, so an active continuous
     * op gets one last step. Clearing pendingOperation then makes the step loop exit at its next
     * check. This does not touch operationJob or readOnly.
     */
    fun reset() {
        operateNormalStyle()
        pendingOperation = ShortcutOp.NONE
        isProcessing = false
        tapListener?.onStateChange(0)
    }

    /** 居中当前图层 */
    private fun commitCurrentLayer() {
        renderContent.getCurrentLayer2()?.let {
            // onViewAttached is called after the transform, as handleShortcut also does after
            // every event.
            LayerOperations.instance.transformer.centerPivot(it)
            it.delegate.onViewAttached()
        }
    }

    // region some utils
    /** 图标资源 id 映射为操作码 */
    private fun mapShortcutToOperation(iconResId: Int): Int = when (iconResId) {
        // Unknown ids map to NONE; if this is the first event, NONE is stored, so the next event
        // is again treated as the start of a gesture and posts SAVE_STACK_EVENT(true) once more.
        R.drawable.graft_shortcut_left -> ShortcutOp.LEFT
        R.drawable.graft_shortcut_up -> ShortcutOp.UP
        R.drawable.graft_shortcut_down -> ShortcutOp.DOWN
        R.drawable.graft_shortcut_right -> ShortcutOp.RIGHT
        R.drawable.graft_shortcut_plus -> ShortcutOp.PLUS
        R.drawable.graft_shortcut_minus -> ShortcutOp.MINUS
        R.drawable.graft_shortcut_left_rotate -> ShortcutOp.LEFT_ROTATE
        R.drawable.graft_shortcut_right_rotate -> ShortcutOp.RIGHT_ROTATE
        R.drawable.graft_shortcut_layer_up -> ShortcutOp.LAYER_UP
        R.drawable.graft_shortcut_layer_down -> ShortcutOp.LAYER_DOWN
        R.drawable.graft_shortcut_fill -> ShortcutOp.FILL
        R.drawable.graft_shortcut_centre -> ShortcutOp.CENTRE
        R.drawable.graft_shortcut_convert -> ShortcutOp.CONVERT
        R.drawable.graft_shortcut_flip_vertical -> ShortcutOp.FLIP_VERTICAL
        R.drawable.graft_shortcut_flip_horizontal -> ShortcutOp.FLIP_HORIZONTAL
        R.drawable.graft_shortcut_delete -> ShortcutOp.DELETE
        R.drawable.graft_shortcut_rotate_90 -> ShortcutOp.ROTATE_90
        R.drawable.graft_shortcut_lock -> ShortcutOp.LOCK
        R.drawable.graft_shortcut_unlock -> ShortcutOp.UNLOCK
        else -> ShortcutOp.NONE
    }

    /**
     * Acts only when layer 0 is a background layer, and it expects a non-empty list because get(0)
     * throws on an empty one. shortcutDisplayEvent(2) is posted even if layer 0 has no
     * BitmapLayerDelegate.
     */
    private fun recycleBackground() {
        if (renderContent.getLayers().get(0).isBackgroundLayer) {
            renderContent.getLayers().get(0).getDelegateAs(BitmapLayerDelegate::class.java)?.let {
                // The field is set to null before the bitmap is recycled, so the delegate never
                // holds a recycled bitmap; cacheKey is also cleared, and the layer is unlocked and
                // shown.
                val recycledBitmap = it.srcRender
                it.srcRender = null
                recycledBitmap?.recycle()
                it.cacheKey = null
                it.setLock(false)
                it.isShowLayer = true
            }
            EventBus.shortcutDisplayEvent.post(2)
        }
    }

    /** 下移一层 */
    private fun moveLayerToBottom() {
        // Index 1 leaves slot 0 untouched, so the layer lands directly above it.
        renderContent.getCurrentLayer2()?.let { moveLayerTo(it, 1) }
    }

    /** 水平翻转 */
    private fun flipHorizontal() = withMapLayer { layer ->
        LayerOperations.instance.transformer.applyFlip(renderContent, layer, true)
        // Refreshing inside the block means that, for text layers, the refresh happens only after
        // the conversion has finished.
        renderContent.refreshViewHost()
    }

    /** 垂直翻转 */
    private fun flipVertical() = withMapLayer { layer ->
        LayerOperations.instance.transformer.applyFlip(renderContent, layer, false)
        renderContent.refreshViewHost()
    }

    /** 铺满 */
    private fun copyLayerToBackground() {
        renderContent.getCurrentLayer2()?.let {
            // The fit between layer 0 and the current layer is delegated to the transformer and
            // runs synchronously before the refresh.
            LayerOperations.instance.transformer
                .fitSourceToDestination(renderContent.getLayers().get(0), it)
            renderContent.refreshViewHost()
        }
    }

    /**
     * Clears only the stored op: the step loop stops, but isProcessing stays true, so no new
     * continuous op can start until release, cancel or reset clears it.
     */
    fun resetPendingOperation() {this.pendingOperation = ShortcutOp.NONE}

    private fun getTextLayerUtils(): TextLayerDelegateUtils? {
        // Returns the cached instance and creates it on the first call.
        if (textUtils == null) {
            textUtils = TextLayerDelegateUtils()
        }
        return textUtils
    }

    /** 执行具体操作 */
    fun handleShortcut(imageResId: Int, event: MotionEvent) {
        // The op for this event only; one-shot branches compare it with the stored op.
        val opCode = this.mapShortcutToOperation(imageResId)
        // Example: pressing CENTRE, DOWN posts true and stores 9, and UP posts false and centres;
        // every committed op posts SAVE_STACK_EVENT(false) just before it acts.
        if (pendingOperation == ShortcutOp.NONE )
        {
            SAVE_STACK_EVENT.post(true)

            pendingOperation = opCode
        }

        // Without a current layer, only the trailing onViewAttached call and the release reset
        // below run.
        renderContent.getCurrentLayer2()?.let { layer ->
            val transformer = LayerOperations.instance.transformer
            // Handled before any mode check, and only on release; the new lock state depends on
            // the delegate's current isLock, not on which of the two icons was pressed, and the
            // listener is told what actually happened.
            if (pendingOperation == ShortcutOp.LOCK || pendingOperation == ShortcutOp.UNLOCK) {
                if (event.action == MotionEvent.ACTION_UP) (layer.delegate)?.let {
                    SAVE_STACK_EVENT.post(false)
                    // ownerLayer is 0f for a background layer and 1f otherwise, including when
                    // there is no current layer.
                    val ownerLayer = renderContent.getCurrentLayer2()?.let {
                        if (it.isBackgroundLayer)
                            0f
                        else
                            1f
                    } ?: 1f
                    if (!it.isLock) {
                        it.setLock(true)
                        tapListener?.onValueChange(ShortcutOp.LOCK, ownerLayer)
                    } else {
                        it.setLock(false)
                        tapListener?.onValueChange(ShortcutOp.UNLOCK, ownerLayer)
                    }
                    it.notifyInvalidate()
                }
            } else {
                // Not limited to ACTION_UP, so it runs on every event of the gesture while the
                // stored value is 0; after the first pass the delegate's srcRender is already
                // null.
                if ((mode == 5 || mode == 2) && pendingOperation == ShortcutOp.DELETE) {
                    SAVE_STACK_EVENT.post(false)
                    recycleBackground()
                }
                if (mode == 1 || mode == 3) {
                    when (pendingOperation) {
                        // All eight are continuous ops: only the first event of a press passes the
                        // isProcessing guard and starts the step loop.
                        ShortcutOp.LEFT,
                        ShortcutOp.RIGHT,
                        ShortcutOp.UP,
                        ShortcutOp.DOWN,
                        ShortcutOp.PLUS,
                        ShortcutOp.MINUS,
                        ShortcutOp.LEFT_ROTATE,
                        ShortcutOp.RIGHT_ROTATE -> {
                            // 按住时只启动一条持续操作链，后续事件命中守卫不会重入
                            if (!isProcessing) {
                                isProcessing = true
                                // Cancelling the pending release job stops an earlier release from
                                // clearing readOnly in the middle of this hold.
                                operationJob?.cancel()
                                // Stays true until the release job sets it back to false.
                                renderContent.readOnly = true
                                runContinuousOperation()        // 按 PLUS 之类的持续操作
                            }
                        }

                        ShortcutOp.FILL -> { // 铺满
                            // Requires release over the same icon that started the gesture; a
                            // release over another icon does nothing here.
                            if (event.action == MotionEvent.ACTION_UP && pendingOperation == opCode) {
                                SAVE_STACK_EVENT.post(false)
                                copyLayerToBackground()
                            }
                        }

                        ShortcutOp.CONVERT -> {
                            if (event.action == MotionEvent.ACTION_UP && pendingOperation == opCode) {
                                SAVE_STACK_EVENT.post(false)
                                swapWithBackground()
                            }
                        }

                        ShortcutOp.LAYER_UP -> { // 上移一层
                            if (event.action == MotionEvent.ACTION_UP && pendingOperation == opCode) {
                                SAVE_STACK_EVENT.post(false)
                                // moveLayerToTop sends the layer to the end of the list.
                                moveLayerToTop()
                            }
                        }

                        ShortcutOp.LAYER_DOWN -> { // 下移一层
                            if (event.action == MotionEvent.ACTION_UP && pendingOperation == opCode) {
                                SAVE_STACK_EVENT.post(false)
                                moveLayerToBottom()
                            }
                        }

                        ShortcutOp.CENTRE -> {  // 居中
                            if (event.action == MotionEvent.ACTION_UP && pendingOperation == opCode) {
                                SAVE_STACK_EVENT.post(false)
                                commitCurrentLayer()
                            }
                        }

                        ShortcutOp.FLIP_VERTICAL -> {
                            if (event.action == MotionEvent.ACTION_UP && pendingOperation == opCode) {
                                SAVE_STACK_EVENT.post(false)
                                flipVertical()
                            }
                        }

                        ShortcutOp.FLIP_HORIZONTAL -> {
                            if (event.action == MotionEvent.ACTION_UP && pendingOperation == opCode) {
                                SAVE_STACK_EVENT.post(false)
                                flipHorizontal()
                            }
                        }
                    }
                } else if (mode == 2 && event.action == MotionEvent.ACTION_UP){
                    when(pendingOperation){
                        ShortcutOp.CONVERT -> {
                            SAVE_STACK_EVENT.post(false)

                            UiEvents.showLoadNoMask()
                            // The IO coroutine copies layer 0 into index 1, bakes layer 0's flip
                            // flags into the copy, and then selects index 1 on the main thread;
                            // the loader is hidden through the hideLoadDialog event.
                            lifecycleScope.launch(Dispatchers.IO){
                                var flipV = false
                                var flipH = false
                                // Both flags stay false when layer 0 has no BitmapLayerDelegate.
                                renderContent.getLayers().get(0).getDelegateAs(BitmapLayerDelegate::class.java)?.let {bitmapLayerDelegate ->
                                    flipV = bitmapLayerDelegate.isFlipVertical()
                                    flipH = bitmapLayerDelegate.isFlipHorizontal()
                                }

                                renderContent.getOperating().copyLayer(renderContent.getLayers().get(0), 1)?.let{ sourceLayer ->
                                    sourceLayer.getDelegateAs(BitmapLayerDelegate::class.java)?.let {bitmapLayerDelegate->
                                        transformer.bakeRotationAndFlip(bitmapLayerDelegate, flipH, flipV)
                                    }
                                }

                                withContext(Dispatchers.Main) {
                                    renderContent.getOperating().selectLayerAt(1)
                                    renderContent.refreshViewHost()
                                    UiEvents.hideLoadDialog.post(true)
                                }
                            }
                        }

                        ShortcutOp.ROTATE_90 ->{
                            SAVE_STACK_EVENT.post(false)
                            // Copied into a new RectF before rotating, because rotatedBounds
                            // changes after the rotation and the background update needs both the
                            // old and the new bounds.
                            val rectF = RectF(layer.delegate.rotatedBounds)
                            // Uses the same call that operateNormalStyle makes with small per-step
                            // values, here with 90f.
                            transformer.setLayerRotation(layer, 90f)
                            ImageFitter.fitToPoint(null, layer.delegate)
                            lifecycleScope.launch {
                                renderContent.getOperating().changeBackgroundAfterForeground(rectF, layer.delegate.rotatedBounds)
                            }
                        }

                        // 水平翻转：图层旋转 90° 时需要变成垂直翻转。
                        ShortcutOp.FLIP_HORIZONTAL -> {
                            SAVE_STACK_EVENT.post(false)
                            if (layer.isRotatedQuarter)
                                flipVertical()
                            else
                                flipHorizontal()
                        }

                        // As with the horizontal case, a layer rotated a quarter turn gets the
                        // opposite flip.
                        ShortcutOp.FLIP_VERTICAL -> {
                            SAVE_STACK_EVENT.post(false)
                            if (layer.isRotatedQuarter)
                                flipHorizontal()
                            else
                                flipVertical()
                        }
                    }

                }
            }
        }

        // Runs after every event, whether or not an op ran.
        renderContent.getCurrentLayer2()
            ?.getDelegateAs(BitmapLayerDelegate::class.java)
            ?.onViewAttached()

        // 松手或取消时重置持续操作状态，1 秒后解除只读并刷新
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL){
            // Runs before isProcessing is cleared below, so an active continuous op applies one
            // final step on release.
            operateNormalStyle()
            operationJob?.cancel()
            // Cancelling first means only the latest release clears readOnly; for example,
            // releases at 0 s and 0.6 s clear it at 1.6 s.
            operationJob = lifecycleScope.launch {
                try {
                    delay(1000)
                    // A cancelled delay throws CancellationException, which is an Exception, so
                    // the catch below receives it, prints it, and skips the reset.
                    ensureActive()
                    renderContent.readOnly = false
                    renderContent.refreshContent()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // With the stored op cleared, the step loop exits at its next check and the next event
            // starts a new gesture.
            pendingOperation = ShortcutOp.NONE
            isProcessing = false
            tapListener?.onStateChange(ShortcutOp.NONE)
        }
    }

    /** 按当前持续操作对选中图层执行一步变换 */
    private fun operateNormalStyle() {
        // Only acts during a continuous op, so calls from reset or on release without one do
        // nothing.
        if (!isProcessing) return
        val layer = renderContent.getCurrentLayer2() ?: return
        val transformer = LayerOperations.instance.transformer
        // Steps are divided by viewScale so their on-screen size stays about the same; at
        // viewScale 2 a move step is 0.75, and at 20 steps per second that gives 15 units per
        // second.
        val viewScale = renderContent.getViewHost().viewScale
        Log.e("test_", "operateCurrentLayerNormalStyle: $viewScale")
        when (pendingOperation) {
            ShortcutOp.UP -> {
                transformer.translateLayer(layer, 0f, -1.5f / viewScale)
            }

            ShortcutOp.LEFT_ROTATE -> {
                // The angle reported is the one before this step is applied.
                tapListener?.onValueChange(ShortcutOp.LEFT_ROTATE, layer.angle)
                transformer.setLayerRotation(layer,-0.6f / viewScale)
            }

            ShortcutOp.RIGHT_ROTATE -> {
                tapListener?.onValueChange(ShortcutOp.RIGHT_ROTATE, layer.angle)
                transformer.setLayerRotation(layer,0.6f / viewScale)
            }

            ShortcutOp.MINUS -> {
                transformer.setLayerScale(layer,1 - 0.005f / viewScale)
            }

            ShortcutOp.DOWN -> transformer.translateLayer(layer, 0f, 1.5f / viewScale)
            ShortcutOp.LEFT -> transformer.translateLayer(layer, -1.5f / viewScale, 0f)
            ShortcutOp.RIGHT -> transformer.translateLayer(layer, 1.5f / viewScale, 0f)
            // At viewScale 1 each step multiplies the scale by 1.005, which is about 1.105 after
            // one second of 20 steps; MINUS uses 0.995.
            ShortcutOp.PLUS -> transformer.setLayerScale(layer,1 + 0.005f / viewScale)
            else -> {}
        }
        // After the step the delegate is refreshed: through TextLayerDelegate when layerType is
        // "FG_TEXT_LAYER", otherwise through BitmapLayerDelegate.
        renderContent.getCurrentLayer2()?.let { layer ->
            if (layer.layerType == "FG_TEXT_LAYER"){
                renderContent.getCurrentLayer2()?.let { layer ->
                    layer.getDelegateAs(TextLayerDelegate::class.java)?.let{layerDelegate ->
                        layerDelegate.onViewAttached()
                        return
                    }
                }
            } else {
                renderContent.getCurrentLayer2()?.let { layer ->
                    layer.getDelegateAs(BitmapLayerDelegate::class.java)?.let { layerDelegate ->
                        layerDelegate.onViewAttached()
                    }
                }
            }
        }
    }
    // endregion some utils

    /**
     * 启动持续操作：每 50ms 在主线程执行一步，直到 pendingOperation 被重置。
     */
    private fun runContinuousOperation() {
        // Runs on IO, but each step switches to Main; the first step comes after 50 ms, so a 300
        // ms hold gives about five loop steps plus the final one on release.
        lifecycleScope.launch(Dispatchers.IO) {

            if (pendingOperation == ShortcutOp.NONE) return@launch

            delay(50)
            while (true) {
                withContext(Dispatchers.Main) {operateNormalStyle()}
                // The check comes after each step, so clearing pendingOperation stops the loop
                // within one interval.
                if (pendingOperation == ShortcutOp.NONE) break

                delay(50)
            }
        }
    }

    /**
     * 将当前图层与底图交换。
     */
    private fun swapWithBackground() {
        // Runs on Main behind a loader; without a current layer it hides the loader, refreshes and
        // stops.
        lifecycleScope.launch(Dispatchers.Main) {
            UiEvents.showLoad()
            val layer = renderContent.getCurrentLayer2() ?: run {
                UiEvents.hideLoad(); renderContent.refreshContent(); return@launch
            }

            if (layer.delegateInstance is TextLayerDelegate) {
                // A text layer is first converted to a bitmap layer on Default; OutOfMemoryError
                // shows a toast and ends the swap, while other errors are not caught here.
                val success = withContext(Dispatchers.Default) {
                    try {
                        getTextLayerUtils()?.makeToBitmapLayer(layer, renderContent.tag)
                        true
                    } catch (e: OutOfMemoryError) {
                        UiEvents.hideLoad()
                        UiEvents.showToastStr("内存不足")
                        false
                    }
                }
                if (!success)
                    return@launch
            }

            // 捕获当前图层的矩阵和翻转标志，交换后恢复
            var layerMatrix: Matrix = Matrix()
            var capturedFlipH = false
            var capturedFlipV = false
            layer.getDelegateAs(BitmapLayerDelegate::class.java).let { layerDelegate ->
                layerDelegate?.let {
                    // The matrix is copied before rotation is zeroed below, so the restore later
                    // puts the original rotation back.
                    layerMatrix = Matrix(it.layerMatrix)
                    it.updateShadowSize(false, 0, 0)
                    capturedFlipH = it.isFlipHorizontal()
                    capturedFlipV = it.isFlipVertical()
                }
            }
            // 捕获底图的旋转角度和翻转标志
            var angleDiff = 0f
            var capturedFlipH0 = false
            var capturedFlipV0 = false
            renderContent.getLayers().get(0).getDelegateAs(BitmapLayerDelegate::class.java)?.let {
                // Layer 0's handle angle and flip flags are captured before any layer is replaced.
                angleDiff = it.computeRotationHandleAngle()
                capturedFlipV0 = it.isFlipVertical()
                capturedFlipH0 = it.isFlipHorizontal()
            }

            // 旋转归零
            layer.getDelegateAs(BitmapLayerDelegate::class.java)?.let {
                // postRotate with the negated rotation turns the rotation back to zero about the
                // origin; for example, a rotation of 30 gets postRotate(-30).
                it.layerMatrix.postRotate(-com.ralsato.graft.blend.MatrixUtils.getRotation(it.layerMatrix))
            }

            layer.getDelegateAs(GroupBitmapLayerDelegate::class.java)?.invokeCallback()

            // Everything below, including hiding the loader, runs only when the current layer is
            // in the list.
            val layerIndex = renderContent.getLayers().indexOf(layer)
            if (layerIndex >= 0) {
                layer.let { layerItem ->
                    val transformer = LayerOperations.instance.transformer
                    // ① 重建图层
                    transformer.applyDeformation(layerItem, true)

                    // ② 按底图的翻转标志重新缩放底图
                    renderContent.getLayers().get(0).getDelegateAs(BitmapLayerDelegate::class.java)?.let {
                        transformer.bakeRotationAndFlip(it, capturedFlipH0, capturedFlipV0)
                    }
                    // ③ 替换图层
                    renderContent.getOperating().replaceLayer(layerItem, renderContent.getLayers().get(0))
                }

                // 交换后需要恢复矩阵的图层索引
                var updateIndex = layerIndex
                // ④ layers 列表处理
                if (renderContent.getLayers().get(0).layerType != "DEFAULT_BG_LAYER") {
                    // 交换当前图层与底图
                    Collections.swap(renderContent.getLayers(), 0, layerIndex)
                    // 原底图没有 bitmap 时移除
                    val sourceLayer = renderContent.getLayers().get(layerIndex)
                    // After the swap, the former layer 0 sits at layerIndex; it is removed if it
                    // has no srcRender.
                    if (sourceLayer.delegate.srcRender == null) {
                        renderContent.getLayers().removeAt(layerIndex)
                    } else {
                        val angle = angleDiff
                        if (angle != 0f) {
                            sourceLayer.getDelegateAs(BitmapLayerDelegate::class.java)
                        }
                    }
                } else {// 默认背景：直接删除，并把当前图层移到底部
                    // updateIndex is read before the swap, so afterwards it points to the layer
                    // that was moved out of slot 0. Example: [defaultBg, A] with layerIndex 1
                    // becomes [A], no swap happens, and updateIndex 1 fails the size check, so the
                    // restore is skipped.
                    renderContent.getLayers().removeAt(0)
                    if (renderContent.getLayers().size > 1) {
                        updateIndex = renderContent.getLayers().indexOf(layer)
                        Collections.swap(renderContent.getLayers(), 0, updateIndex)
                    }
                }

                // 恢复图层矩阵：宽高缩放不同时按比例修正，再补回翻转
                if (updateIndex < renderContent.getLayers().size) {
                    // The saved matrix is applied to the layer now at updateIndex.
                    val updatedLayer = renderContent.getLayers().get(updateIndex)
                    updatedLayer.getDelegateAs(BitmapLayerDelegate::class.java)?.let { layerDelegate ->
                        layerDelegate.layerMatrix.set(layerMatrix)

                        val absSX = kotlin.math.abs(com.ralsato.graft.blend.MatrixUtils.getScaleX(layerMatrix))
                        val absSY = kotlin.math.abs(com.ralsato.graft.blend.MatrixUtils.getScaleY(layerMatrix))
                        // Example: with |sx| 2 and |sy| 1, preScaleAt(0.5, 1) brings both axes to
                        // 1. The correction scales about the layer centre, so the centre does not
                        // move, and the flips are applied afterwards as -1 pre-scales about the
                        // same point.
                        val ratioDiff = absSX != absSY && absSX != 0f && absSY != 0f
                        if (ratioDiff) {
                            val sx: Float; val sy: Float
                            if (absSX > absSY) { sx = absSY / absSX; sy = 1f }
                            else { sx = 1f; sy = absSX / absSY }
                            layerDelegate.preScaleAt(sx, sy, layerDelegate.layerWidth / 2f, layerDelegate.layerHeight / 2f)
                        }

                        if (capturedFlipH || capturedFlipV) {
                            layerDelegate.preScaleAt(
                                if (capturedFlipH) -1f else 1f, if (capturedFlipV) -1f else 1f,
                                layerDelegate.layerWidth / 2f, layerDelegate.layerHeight / 2f
                            )
                        }
                    }
                }
                // The background slot is selected once the list is settled.
                renderContent.getOperating().selectLayerAt(0)
                UiEvents.hideLoad()
                renderContent.refreshContent()
            }
        }
    }

    /** 上移一层 */
    fun moveLayerToTop() {
        // Targets the last index, which moveLayerTo handles by moving the layer to the end of the
        // list.
        renderContent.getCurrentLayer2()?.let { moveLayerTo(it, renderContent.getLayers().size - 1) }
    }

    /**
     * Only two targets move anything. The last index removes the layer and appends it, so [bg, A,
     * B] with A becomes [bg, B, A]. Index 1 removes the layer and inserts it at 1. Any other
     * in-range index only sets selectedIndex, and an out-of-range index does nothing.
     */
    private fun moveLayerTo(layer: GraftLayer, index: Int) {

        if(index < renderContent.getLayers().size && index >= 0) {
            if (index == renderContent.getLayers().size -1) {
                renderContent.getLayers().remove(layer)
                renderContent.getLayers().add(layer)
            }
            if (index == 1) {
                renderContent.getLayers().remove(layer)
                renderContent.getLayers().add(index, layer)
            }
            renderContent.selectedIndex =  index
        }
    }
}
