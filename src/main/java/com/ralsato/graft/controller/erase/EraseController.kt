/*
 * An erase-and-restore panel for a layer-blending editor, run on the layer's BitmapLayerDelegate
 * and the shared render content. begin moves the current layer to the end of the layers list and
 * remembers its old index. showWithCallback and onSubmit put it back with insertLayerAt before
 * anything else happens. Touch input goes through onDown, then onDragMove or the two-finger
 * handlers, then onUp. A finished stroke's mask is copied into BitmapCache under a random key, and
 * that key is pushed onto eraseStack. Undo and redo take a key back off the stack and draw its
 * bitmap over the mask. Seek bar positions become brush settings through computeSeekValue.
 */
package com.ralsato.graft.controller.erase

import app.events.UiEvents
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_utils.CommonHelpers
import com.ralsato.common_utils.ImageUtils3
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.graft.ObservableListController
import com.ralsato.graft.R
import com.ralsato.graft.blend.BlendRenderContent
import com.ralsato.graft.blend.GraftLayer
import com.ralsato.graft.blend.GraftLayerHelper
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.touch.TouchDetector
import com.ralsato.graft.blend.touch.TouchPointer
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.GraftCtlEraseBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import animation2.AuxiliaryLineDrawer
import app.events.LoadingUtils
import app.navigator.TitleNavigatorAdapter
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * The controller is also the listener for all three seek bars and the gesture listener for the
 * render content. The integer touchMode values on renderContent (0, 2, 3, 4, 6) are written by
 * onDown, onPointerMove and the base class, and are read by every gesture method below.
 */
class EraseController(
    activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    showAnimListener: ((ValueAnimator) -> Unit),
    hideAnimListener: ((ValueAnimator) -> Unit),
    showCallback: ((Int) -> Unit)? = null,
    hideCallback: ((Int) -> Unit)? = null,
) : BlendController<GraftCtlEraseBinding>(
    activity, rootLayout, DB, renderContentBindView, showAnimListener, hideAnimListener,showCallback,hideCallback
), IndicatorSeekBar.OnProgressListener,
    TouchDetector.GestureListener {

    override val layoutRes: Int get() = R.layout.graft_ctl_erase
    override val stubId: Int get() = R.id.ctl_erase

    override val rootId: Int get() = R.id.ctl_erase_stub

    override val titleRes: Int get() = R.string.graft_btn_ctl_erase
    /**
     * Passed to the base controller as this panel's position among the controller layouts.
     */
    override val layoutIndex: Int get() = 6
    override val containerId: Int get() = R.id.ll_ctl_layout
    /**
     * Returning false leaves every event to the TouchDetector callbacks that this class
     * implements.
     */
    override fun consumeTouch2(event: MotionEvent): Boolean {
        return false
    }
    /**
     * Written only by detachCurrentLayer. showWithCallback and onSubmit reset it to -1 once the
     * layer has been reinserted, and the guard in detachCurrentLayer uses it to stop a second
     * detach.
     */
    var savedLayerIndex = -1
    /**
     * Binds the controller and its undo stack into the layout, registers the seek bar listeners,
     * and wires the three mode buttons. The three buttons keep exactly one of themselves selected.
     */
    override fun prepareHide() {
        binding?.apply {
            controller = this@EraseController
            eraseStack = this@EraseController.eraseStack
            this@EraseController.context
            brushSizeSeekBar.setOnSeekBarChangeListener(this@EraseController)
            isbSoft.setOnSeekBarChangeListener(this@EraseController)
            offsetSeekBar.setOnSeekBarChangeListener(this@EraseController)

            // Erase and restore behave the same except for the delegate touch mode they set (5 or
            // 6). Both turn rotation off, disarm the tap-armed stroke and lock the layer so that
            // strokes do not move it.
            eraseText.setOnClickListener {
                renderContent?.allowRotate = false
                isEraseArmed = false
                it.isSelected = true
                restoreText.isSelected = false
                moveText.isSelected = false
                currentLayer?.isLocked = true
                currentLayer?.delegate?.updateTouchMode(5)
                renderContent?.refreshViewHost()
            }
            restoreText.setOnClickListener {
                renderContent?.allowRotate = false
                eraseText.isSelected = false
                isEraseArmed = false
                it.isSelected = true
                moveText.isSelected = false
                currentLayer?.isLocked = true
                currentLayer?.delegate?.updateTouchMode(6)
                renderContent?.refreshViewHost()
            }
            // Move mode (delegate touch mode 1) is the only mode that allows rotation, and it
            // leaves isEraseArmed unchanged. Taps in this mode are judged by handleQuickTap.
            moveText.setOnClickListener {
                renderContent?.allowRotate = true
                currentLayer?.isLocked = true
                eraseText.isSelected = false
                restoreText.isSelected = false
                it.isSelected = true
                currentLayer?.delegate?.updateTouchMode(1)
                renderContent?.refreshViewHost()
            }
        }
    }
    override fun showWithCallback(callback: ((Int) -> Unit)?) {
        // A saved index of -1 skips the restore. The order is restored before selectLayerAt, so the
        // selection lands on the restored layer.
        if (savedLayerIndex>=0){
            renderContent?.currentLayer?.let { currentLayer ->
                insertLayerAt(currentLayer,savedLayerIndex)
            }
            renderContent?.operating?.selectLayerAt(savedLayerIndex)
        }
        savedLayerIndex=-1
        // The delegate reloads its draft, and its mask is thrown away. The field is nulled before
        // the bitmap is recycled, so the delegate never holds a recycled bitmap when
        // onViewAttached redraws.
        currentLayer?.apply {
            getDelegateAs(BitmapLayerDelegate::class.java)?.apply {
                loadDraft()
                val maskBitmap = maskBitmap
                this.maskBitmap = null
                maskBitmap?.recycle()
                onViewAttached()
            }
        }
        // The snapshot buffer is released here. The next cacheEraseMask call makes a new one from
        // the mask at that point.
        eraseBitmap?.recycle()
        eraseBitmap = null
        textUtils?.releaseAll()
        super.showWithCallback(callback)
    }


    /**
     * Reinserts the detached layer the same way showWithCallback does. It then either hands the
     * real work to a background job or, when there is no render content, empties the cache and
     * closes at once.
     */
    override fun onSubmit(callback: ((Int) -> Unit)?) {
        if (savedLayerIndex>=0){
            renderContent?.currentLayer?.let { currentLayer ->
                insertLayerAt(currentLayer,savedLayerIndex)
            }
            renderContent?.operating?.selectLayerAt(savedLayerIndex)
        }
        savedLayerIndex=-1
        UiEvents.showLoadDialogNoMask.post(true)
        renderContent?.let { graftBitmapView->
            graftBitmapView.currentLayer?.delegate?.clearPendingDraft()
            // The stack is read into a local before the launch, so the coroutine works on the
            // instance that exists at submit time.
            val stack = eraseStack
            scope.launch(Dispatchers.Default){
                // Redo entries are dropped before the job runs, and clearPending also removes
                // their bitmaps from the cache.
                stack.clearPending()
                // The job writes the mask into the layer's picture, clears the cache, recycles
                // eraseBitmap and ends on the main thread in finishSubmit.
                EraseSubmitJob(stack, this@EraseController, graftBitmapView) { callback?.invoke(it) }.run()
            }
        }?: kotlin.run {
            // The fallback path empties the whole cache bucket, not just the pending keys, because
            // no job will run to do it.
            BitmapCache.getCache(cacheName).clear()

            eraseBitmap?.recycle()
            eraseBitmap = null

            super.onSubmit(callback)
        }
    }

    /** A page list that beginLayer turns to its first page; none is set for the erase panel. */
    fun interface PageSelector { fun selectPage(position: Int) }
    /**
     * Nullable and unset in this class, so any caller has to treat it as absent.
     */
    var maskLayer: PageSelector? = null

    companion object {
        /** beginLayer's calls: the brush settings copied to the delegate, the layer detached. */
        fun syncBrushSettingsStatic(controller: EraseController, delegate: BitmapLayerDelegate) =
            controller.syncBrushSettings(delegate)
        fun detachCurrentLayerSafely(controller: EraseController) = controller.detachCurrentLayer()
    }

    /** The end of [EraseSubmitJob], on the main thread: the view is redrawn and the panel closes. */
    fun finishSubmit(callback: (Int) -> Unit) {
        renderContent?.refreshViewHost()
        super.onSubmit(callback)
    }

    /**
     * A reusable snapshot buffer. cacheEraseMask creates it once from the mask's size and
     * overwrites it on every stroke. showWithCallback and onSubmit recycle it.
     */
    var eraseBitmap: Bitmap? = null

    /**
     * Read only by resetWithCallback, which saves it as the auxiliary-line setting.
     */
    var eraseMode = false

    var titleNavigatorAdapter: TitleNavigatorAdapter? = null

    /**
     * The name of the BitmapCache bucket that holds every snapshot, undo and redo entry for this
     * panel.
     */
    var cacheName = "graft"

    /**
     * Set only by a quick tap outside the layer in move mode. It is cleared by the erase and
     * restore buttons, by a tap inside the layer, and by any release under 100 ms in move mode.
     * While it is set, a single-finger onDown goes straight to touchMode 6 and the layer.
     */
    var isEraseArmed = false

    // 标记：抬起时是否需要恢复当前图层的锁定
    private var restoreLayerLockOnTouchUp = false
    /**
     * A random UUID keeps each stroke's key distinct, so a new snapshot never overwrites one that
     * an undo or redo entry still refers to.
     */
    fun createCacheKey(): String {
        return "erase-${UUID.randomUUID()}"
    }

    /**
     * An undo list of cache keys: items holds undo steps and pendingItems holds redo steps. As an
     * inner class, it uses the controller's cacheName, scope and currentLayer directly.
     */
    inner class EraseStack : ObservableListController<String>() {
        /** Told when a redo or an undo step has been drawn back into the mask. */
        var restoreCallback: (() -> Unit)? = null
        var backCallback: (() -> Unit)? = null

        /**
         * The cached bitmaps are removed while pendingItems still holds the keys, and only after
         * that does the base class clear the list.
         */
        override fun clearPending() {
            pendingItems.forEach {
                BitmapCache.getCache(cacheName).remove(it)
            }
            super.clearPending()
        }

        override fun requestItems(callBack: (Boolean) -> Unit) {

        }

        /**
         * The observable fields are set on the calling thread. Their change notifications are sent
         * from a Default-dispatcher coroutine, so the caller does not wait for observers.
         */
        override fun notifyDataChange() {
            pendingItemsField.set(pendingItems)
            itemsField.set(items)
            scope.launch(Dispatchers.Default) {
                pendingItemsField.notifyChange()
                itemsField.notifyChange()
            }

        }

        /**
         * Pops the newest redo key. The bitmap load and the mask drawing then run on Default, and
         * the invalidation and restoreCallback run on Main. If the delegate has no mask or the
         * cache no longer has the key, the step is silently lost, because the key has already been
         * removed from pendingItems.
         */
        override fun redo() {
            if (pendingItems.size != 0) {
                val path = pendingItems.removeLast()
                currentLayer?.apply {
                    this.getDelegateAs(BitmapLayerDelegate::class.java)?.apply delegate@{
                        try {
                            UiEvents.delayHideLoad()
                            scope.launch(Dispatchers.Default) {
                                val bitmap =
                                    BitmapCache.getCache(cacheName).getSuspend(path) ?: return@launch
                                // The bounds are measured on a mutable ARGB_8888 copy. The cached
                                // bitmap itself is what gets drawn into the mask.
                                val tempBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
                                val strokeRect = tempBitmap.computeBounds()
                                invertMask = false
                                // A snapshot with empty bounds changes nothing, so nothing is
                                // drawn, nothing is removed from the cache and no callback fires.
                                if (!strokeRect.isEmpty) {
                                    this@EraseController.apply{
                                        val blurRadiusSize = computeSeekValue(this@delegate,binding!!.isbSoft)
                                        // The invalidated area grows by the softness radius on
                                        // every side so that blurred edges are repainted. For
                                        // example, with a radius of 7.5, bounds from 100 to 200
                                        // grow to 92.5 to 207.5. Radii of 1 or less leave the
                                        // bounds unchanged.
                                        if (blurRadiusSize > 1) {
                                            strokeRect.inset(-blurRadiusSize, -blurRadiusSize)
                                        }
                                    }
                                   val cutBitmap =
                                        Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.width, tempBitmap.height)
                                    val maskBitmap = (this@delegate.maskBitmap)
                                        ?: return@launch

                                    val canvas = ImageUtils3.obtainCanvas()

                                    // A separate update area is computed only when the mask is
                                    // taller than the snapshot. Otherwise null is passed to
                                    // onDrawInvalidate.
                                    val updateRect = if (maskBitmap.height > cutBitmap.height) {
                                        cutBitmap.root().getPixels(
                                            maskBitmap,
                                            strokeRect
                                        )
                                    } else {
                                        null
                                    }
                                    // The snapshot is drawn over the mask at the origin with no
                                    // paint. The canvas goes back to the ImageUtils3 pool straight
                                    // afterwards.
                                    val maskCanvas = maskBitmap.canvas(canvas)
                                    maskCanvas.drawBitmap(bitmap, 0f, 0f, null)

                                    ImageUtils3.releaseCanvas(maskCanvas)
                                    cutBitmap.recycle()
                                    // Once applied, the snapshot is removed from the cache, so
                                    // each key can be restored only once.
                                    BitmapCache.getCache(cacheName).remove(path)
                                    scope.launch(Dispatchers.Main) {
                                        onDrawInvalidate(strokeRect, updateRect)
                                        restoreCallback?.invoke()
                                    }
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }
                }

            }
        }

        /**
         * Mirrors redo, but pops from items (the undo list), calls getSuspend with the extra true
         * flag, and reports to backCallback. It does not push the popped key onto pendingItems.
         */
        override fun undo() {
            try {
                if (items.size!=0) {
                    val path = items.removeLast()
                    currentLayer?.apply {
                        this.getDelegateAs(BitmapLayerDelegate::class.java)?.apply delegate@{
                            try {
                                UiEvents.delayHideLoad()
                                scope.launch(Dispatchers.Default) {
                                    val bitmap =
                                        BitmapCache.getCache(cacheName).getSuspend(path, true) ?: return@launch
                                    val tempBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
                                    val strokeRect = tempBitmap.computeBounds()
                                    invertMask = false
                                    if (!strokeRect.isEmpty) {
                                       this@EraseController.apply{
                                           val blurRadiusSize = computeSeekValue(this@delegate,binding!!.isbSoft)
                                           if (blurRadiusSize > 1) {
                                               strokeRect.inset(-blurRadiusSize, -blurRadiusSize)
                                           }
                                       }
                                        val cutBitmap =
                                            Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.width, tempBitmap.height)
                                        val maskBitmap = (this@delegate.maskBitmap)
                                            ?: return@launch

                                        val canvas = ImageUtils3.obtainCanvas()

                                        val updateRect = if (maskBitmap.height > cutBitmap.height) {
                                            cutBitmap.root().getPixels(
                                                maskBitmap,
                                                strokeRect
                                            )
                                        } else {
                                            null
                                        }
                                        val maskCanvas = maskBitmap.canvas(canvas)
                                        maskCanvas.drawBitmap(bitmap, 0f, 0f, null)

                                        ImageUtils3.releaseCanvas(maskCanvas)
                                        cutBitmap.recycle()
                                        BitmapCache.getCache(cacheName).remove(path)
                                        scope.launch(Dispatchers.Main) {
                                            onDrawInvalidate(strokeRect, updateRect)
                                            backCallback?.invoke()
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }
                }

            } catch (e: Exception) {

            }
        }
    }

    /**
     * Created on first access. prepareHide binds it to the layout, onUp pushes keys onto it, and
     * onSubmit clears its redo entries.
     */
    val eraseStack by lazy { EraseStack() }

    /**
     * Names of the layer types the base controller accepts for this panel.
     */
    override fun getAllowedLayerNames(): Array<String> {
        return arrayOf("DEFAULT_BG_LAYER", "DEFAULT_FG_LAYER")
    }
    /**
     * The inverse of collapseLayersFrom. It expects the layer to sit in the last slot, because
     * that slot is overwritten. Example: [A, B, C, X] with index 1 becomes [A, X, B, C].
     */
    private fun insertLayerAt(layer: GraftLayer, index: Int) {
        val graftBitmapView = renderContent ?: return
        // The loop walks from the end down to index, so every entry is copied before its own slot
        // is overwritten.
        for (i in graftBitmapView.layers.size - 1 downTo index) {
            graftBitmapView.layers[i] = if (i == index) {
                layer
            } else {
                // 把前一项的数据往后挪一位
                graftBitmapView.layers[i - 1]
            }
        }
    }


    /**
     * Called from begin's callback. It moves the current layer to the end of the list and selects
     * it there, so the erase work happens on the last layer.
     */
    private fun detachCurrentLayer() {
        try {
            renderContent?.apply {
                // Remembered so that showWithCallback and onSubmit can put the layer back where it
                // was. A stored -1 means nothing is put back.
                if (savedLayerIndex >= 0) return // begin's callback runs more than once
                savedLayerIndex = layers.indexOf(currentLayer)
                currentLayer?.let { lastLayer ->
                   collapseLayersFrom(lastLayer,savedLayerIndex)
                }
                // After the rotation the detached layer is the last one, so selectLastLayer
                // selects it again.
                operating.selectLastLayer()
            }
        } catch (e: Exception) {
            // If moving the layers fails, the error is printed and startShow is called in place of
            // the erase set-up.
            e.printStackTrace()
            startShow()
        }
    }

    /**
     * Shifts every layer after positionIndex one slot toward the front and places lastLayer at the
     * end. Example: [A, X, B, C] with index 1 becomes [A, B, C, X].
     */
    private fun collapseLayersFrom(lastLayer: GraftLayer, positionIndex: Int) {
        renderContent?.apply {
            for (i in positionIndex until layers.size) {
                layers[i] = if (i == layers.size - 1) {
                    // 保证最后一个图层是选中的图层
                    lastLayer
                } else {
                    // 把后面的数据往前挪一位
                    layers[i + 1]
                }
            }
        }
    }

    /**
     * Picks the gesture's touchMode. 3 means an on-layer icon was hit, 6 means a background layer
     * or an armed single-finger stroke, and 4 means any other touch on the layer. Only the two
     * cases that set touchMode 6 return true.
     */
    override fun onDown(event: MotionEvent): Boolean {
        // 开始触摸时记录触摸坐标与时间，用于快速点击判定
        renderContent?.apply content@{
            // touchMode is reset to 0 at every new gesture, so no mode from the previous gesture
            // carries over.
            touchMode = 0
            lastTouchPoint.set(
                event.getX(0),
                event.getY(0)
            )
            lastTimeMillis = System.currentTimeMillis()
            currentLayer?.apply {
                val delegate = getDelegateAs(BitmapLayerDelegate::class.java)
                // The brush settings are copied before the stroke starts, so a seek bar change
                // made since the last stroke is used.
                delegate?.let { syncBrushSettings(it) }
                // The gesture's start reaches the layer's delegate (its onDown), which clears the tap mark that the
                // last release left, so the next stroke draws.
                if (delegate?.currentTouchMode == 5 || delegate?.currentTouchMode == 6) onTouchMove(this@content, event)
                selectedButton = findTouchedIcon()
                if (selectedButton != null) {
                    touchMode = 3
                    selectedButton?.onSingleTapUp(this@content, event)
                } else {
                    // On a background layer, the touch reaches the layer only while the delegate
                    // is in mask editing, but the gesture is still claimed.
                    if (isBackgroundLayer) {
                        touchMode = 6
                        if (delegate?.isMaskEditing == true) {
                            onTouchDown(this@content, event)
                        }
                        return true
                    }
                    if (event.pointerCount == 1 && isEraseArmed) {
                        touchMode = 6
                        onTouchDown(this@content, event)
                        return true
                    }
                    // Mode 4 is the fallback for a plain touch on the layer. onDragMove then
                    // scrolls the layer itself when it is locked.
                    touchMode = 4
                    onTouchDown(this@content, event)
                }
            }
        }
        return false
    }

    override fun onPreDownTouch(preDownEvent: MotionEvent,event: MotionEvent): Boolean {
        return false
    }


    /**
     * Always true, so every event on the render content comes to this controller's callbacks.
     */
    override fun shouldInterceptTouch(renderContent: RenderContent,event: MotionEvent): Boolean {
        return true
    }

    override fun onTouchCancel() {
    }

    /**
     * Maps the bar that moved onto the matching delegate field: brush size to strokeWidth,
     * softness to blurRadius, offset to strokeOffset (truncated to an integer). onViewAttached
     * redraws with the new value.
     */
    override fun onProgressChanged(seekBar: IndicatorSeekBar, progress: Float, fromUser: Boolean) {
        renderContent?.apply {
            currentLayer?.apply {
                this.getDelegateAs(BitmapLayerDelegate::class.java)?.apply {
                    when (seekBar.id) {
                        R.id.isb_brush_size -> {
                            this.strokeWidth = computeSeekValue(this, seekBar)
                        }

                        R.id.isb_soft -> {
                            this.blurRadius = computeSeekValue(this, seekBar)
                        }

                        R.id.isb_offset -> {
                            this.strokeOffset = computeSeekValue(this, seekBar).toInt()
                        }
                    }
                    this.onViewAttached()
                }
            }
        }
    }

    /**
     * The progress is taken as a fraction of 100 and scaled to a fixed maximum (200 for size, 30
     * for softness, 400 for offset), then divided by the view scale so that the on-screen size
     * stays the same at any zoom. Example: progress 50 at viewScale 2 gives 50 for size, 7.5 for
     * softness and 100 for offset. An unknown bar gives 0.
     */
    fun computeSeekValue(
        delegate: BitmapLayerDelegate,
        isb: IndicatorSeekBar
    ): Float {
        return when (isb.id) {
            R.id.isb_brush_size -> {
                isb.progress.toFloat() / 100 * 200 / delegate.viewScale
            }

            R.id.isb_soft -> {
                isb.progress.toFloat() / 100 * 30 / delegate.viewScale
            }

            R.id.isb_offset -> {
                isb.progress.toFloat() / 100 * 400 / delegate.viewScale
            }
            else -> 0f
        }
    }

    /**
     * invertMask is turned on only while a bar is being dragged, and onStopTrackingTouch turns it
     * off again. Both changes are followed by onViewAttached.
     */
    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
        renderContent?.apply {
            currentLayer?.apply {
                this.getDelegateAs(BitmapLayerDelegate::class.java)?.apply {
                    invertMask = true
                    this.onViewAttached()
                }
            }
        }
    }

    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
        renderContent?.apply {
            currentLayer?.apply {
                this.getDelegateAs(BitmapLayerDelegate::class.java)?.apply {
                    invertMask = false
                    this.onViewAttached()
                }
            }
        }
    }

    /**
     * Also used by onDown, onUp and the companion's syncBrushSettingsStatic. Without a binding,
     * the delegate keeps its current values.
     */
    private fun syncBrushSettings(bitmapDelegate: BitmapLayerDelegate) {
        binding?.apply {
            bitmapDelegate.strokeWidth = computeSeekValue(bitmapDelegate, brushSizeSeekBar)
            bitmapDelegate.blurRadius = computeSeekValue(bitmapDelegate, isbSoft)
            bitmapDelegate.strokeOffset = computeSeekValue(bitmapDelegate, offsetSeekBar).toInt()
        }
    }

    /**
     * The base height is increased by the top offset of scaleTargetView, or by 0 when the layout
     * is not bound.
     */
    override val availableHeight: Float get() {
        return super.availableHeight + (binding?.scaleTargetView?.top
            ?: 0).toFloat()
    }

    /**
     * Snapshots the delegate's current mask into the cache under key and returns the key. With no
     * current layer, delegate or mask, nothing is cached but the key is still returned, and onUp
     * pushes it regardless.
     */
    fun cacheEraseMask(cacheName: String, key: String): String {
        currentLayer?.getDelegateAs(BitmapLayerDelegate::class.java)?.let { delegate ->
            delegate.maskBitmap?.let { bitmap ->
                if (eraseBitmap == null) {
                    // The buffer is created only on the first call, as a copy of the mask. Later
                    // calls reuse it, which assumes the mask keeps the same size.
                    eraseBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
                }
                eraseBitmap?.let { target ->
                    val canvas = ImageUtils3.obtainCanvas()
                    // Clearing the buffer to transparent first means the stored bitmap holds only
                    // the current mask and nothing from the previous snapshot.
                    target.eraseColor(0)
                    canvas.setBitmap(target)
                    CommonHelpers.drawBitmap(bitmap, canvas!!, null)
                    ImageUtils3.releaseCanvas(canvas)
                    BitmapCache.getCache(cacheName).put(key, target)
                }
            }
        }
        return key
    }

    /**
     * Applies only in delegate touch mode 1. A tap counts as quick when it moved at most 2 px on
     * each axis and came within 250 ms of onDown. Example: 180 ms and a 1.5 px move is a quick
     * tap, while 300 ms is not.
     */
    private fun handleQuickTap(
        curEvent: MotionEvent,
        delegate: BitmapLayerDelegate,
        distanceX: Float,
        distanceY: Float
    ) {
        if (delegate.currentTouchMode == 1) {
            val isQuickTap = renderContent?.let { content ->
                // 微移（<=2px）
                val smallMove = abs(distanceX) <= 2f && abs(distanceY) <= 2f
                // 这里的 lastTimeMillis 在 onDown 中记录为触摸开始时间
                val quickMillis = System.currentTimeMillis() - content.lastTimeMillis < 250L
                smallMove && quickMillis
            }
            if (isQuickTap == true) {
                // A tap inside the layer selects and locks it and disarms erasing. A tap outside
                // unlocks the layer, highlights the content and arms the next single-finger
                // stroke.
                if (delegate.containsLocalPoint(curEvent.x, curEvent.y)) {
                    currentLayer?.isLocked = true
                    delegate.isSelected = true
                    isEraseArmed = false
                } else {
                    currentLayer?.isLocked = false
                    ((renderContent as? BlendRenderContent))?.highlighted = true
                    isEraseArmed = true
                }
            }
        }
    }

    /**
     * Returns true on every path. The first block changes the layer lock for move mode and sets a
     * flag so that onUp puts the lock back. The rest either scrolls the layer (touchMode 4 or 2),
     * passes the drag to a hit icon (3), or pans or draws (6).
     */
    override fun onDragMove(
        downEvent: MotionEvent,
        curEvent: MotionEvent,
        distanceX: Float,
        distanceY: Float,
        preDownTouch: Boolean,
    ): Boolean {
        val delegate = currentLayer?.getDelegateAs(BitmapLayerDelegate::class.java)
        if (delegate?.currentTouchMode== 1) {
            // A single-finger drag of the layer in move mode unlocks it for the drag.
            if (curEvent.pointerCount==1){
                if (renderContent?.touchMode == 4) {
                    currentLayer?.isLocked = false
                    restoreLayerLockOnTouchUp = true
                }
            }else if (curEvent.pointerCount>1) {
                // 自动装卸锁定
                if (currentLayer?.isEnabled == true) {
                    // With two or more fingers, mode 2 unlocks the layer and mode 6 locks it.
                    // Either way the lock is set back when the finger lifts.
                    if (renderContent?.touchMode == 2) {
                        currentLayer?.isLocked = false
                        restoreLayerLockOnTouchUp = true

                    }else if (renderContent?.touchMode == 6){
                        currentLayer?.isLocked = true
                        restoreLayerLockOnTouchUp = true
                    }
                }
            }
        }

        renderContent?.run content@{
            try {
                if (this.touchMode != 4 && this.touchMode != 2) {
                    if (this.touchMode == 3) {
                        selectedButton?.run {
                            this@content.renderListener?.onLayerEdit(this@content, null)
                            this.onScroll(this@content, downEvent, curEvent, distanceX, distanceY)
                        }
                    } else if (this.touchMode == 6) {
                        // 编辑模式下处理
                        if (delegate?.isMaskEditing == true && !delegate.isTapped) {
                            if (delegate.currentTouchMode == 1) {
                                // Panning happens only when the view is zoomed away from
                                // savedScale. Before a pre-down touch, each axis pans only where
                                // the rounded display size differs from the viewport, so a fitted
                                // axis stays in place.
                                if (viewHost.viewScale != savedScale) {
                                    updateLayerRect()
                                    if (!preDownTouch) {
                                        if (displayRect.width()
                                                .roundToInt() != viewportRect.width().roundToInt()
                                        ) {
                                            viewHost.updateViewTranX(viewHost.viewTranX + distanceX)
                                        }
                                        if (displayRect.height()
                                                .roundToInt() != viewportRect.height().roundToInt()
                                        ) {
                                            viewHost.updateViewTranY(viewHost.viewTranY + distanceY)
                                        }
                                    } else {
                                        viewHost.updateViewTranX(viewHost.viewTranX + distanceX)
                                        viewHost.updateViewTranY(viewHost.viewTranY + distanceY)
                                    }
                                }
                            } else {
                                // Outside move mode, the drag distance is passed to the layer's
                                // scroll handler as part of a stroke.
                                tempPoint[0] = distanceX
                                tempPoint[1] = distanceY
                                currentLayer?.onTouchScroll(this@content, downEvent, curEvent, tempPoint[0], tempPoint[1])
                            }
                            return true
                        } else {
                            currentLayer?.run {
                                this.getDelegateAs(BitmapLayerDelegate::class.java)?.run {
                                    // While the delegate is drawing, panning is skipped so that
                                    // the stroke in progress is not shifted under the finger.
                                    if (this.drawing) {
                                        return true
                                    }
                                }
                            }
                            if (this.viewHost.viewScale != savedScale) {
                                updateLayerRect()
                                if (!preDownTouch) {
                                    if (displayRect.width()
                                            .roundToInt() != viewportRect.width().roundToInt()
                                    ) {
                                        this.viewHost.updateViewTranX(viewHost.viewTranX + distanceX)
                                    }
                                    if (displayRect.height()
                                            .roundToInt() != viewportRect.height().roundToInt()
                                    ) {
                                        this.viewHost.updateViewTranY(viewHost.viewTranY + distanceY)
                                    }
                                } else {
                                    this.viewHost.updateViewTranX(viewHost.viewTranX + distanceX)
                                    this.viewHost.updateViewTranY(viewHost.viewTranY + distanceY)
                                }
                            }
                        }
                    }
                } else {
                    currentLayer?.apply {
                        // The layer moves only while it is locked. An unlocked layer takes the
                        // gesture without moving.
                        if (!isLocked) {
                            return true
                        }
                        this@content.renderListener?.onLayerEdit(this@content, this)
                        tempPoint[0] = distanceX
                        tempPoint[1] = distanceY
                        // Snapping through scaleHelper adjusts tempPoint in place before the
                        // scroll. It is applied only when scale-on-fling is on and the gesture is
                        // not a two-finger one.
                        if (isScaleOnFling && this@content.touchMode != 2) {
                            scaleHelper.adsorbMove(this, tempPoint)
                        }
                        onTouchScroll(
                            this@content,
                            downEvent,
                            curEvent,
                            tempPoint[0],
                            tempPoint[1]
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return true
    }

    /**
     * Always returns false. In move mode it only judges taps. Otherwise the layer finishes the
     * stroke, and unless the release was a short tap or the delegate reports isTapped, the new
     * mask is snapshotted on IO and its key pushed onto the undo list on Main.
     */
    override suspend fun onUp(event: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        currentLayer?.getDelegateAs(BitmapLayerDelegate::class.java)?.apply {
            // Mask editing is turned on at every release, which makes later onDown and onDragMove
            // calls on this layer take the editing paths.
            isMaskEditing = true
        }
        // 之前自动切换过图层锁定状态，抬起时恢复锁定
        if (restoreLayerLockOnTouchUp) {
            restoreLayerLockOnTouchUp = false
            currentLayer?.isLocked = true
        }

        renderContent?.let { graftBitmapView ->
            graftBitmapView.currentLayer?.apply {
                val delegate = getDelegateAs(BitmapLayerDelegate::class.java)
                delegate?.let {
                    // 触摸释放时同步最新的画笔设置
                    syncBrushSettings(it)
                    if (it.currentTouchMode == 1) {
                        graftBitmapView?.let {
                            // A release under 100 ms after its down event disarms erasing first.
                            // handleQuickTap may then arm it again if the tap landed outside the
                            // layer.
                            val isQuickTap =
                                event.getEventTime() - event.getDownTime() < 100L
                            if (isQuickTap) {
                                isEraseArmed = false
                            }
                        }
                        this@EraseController.handleQuickTap(event, it, distanceX, distanceY)
                        return false
                    }
                    // The layer's release: the delegate writes the finished stroke into its mask.
                    onTouchMove(graftBitmapView, event)
                    it.onViewAttached()
                }
            }

            // Two-finger and icon gestures end here without a snapshot, because they did not
            // change the mask.
            when (graftBitmapView.touchMode) {
                2, 3 -> {
                    return false
                }

                else -> {

                }
            }
        }
        // 极短按且几乎无位移的抬起不更新缓存
        if ((event.eventTime - event.downTime) < 100L && kotlin.math.abs(distanceX) <= 2f && kotlin.math.abs(distanceY) <= 2f) {
            return false
        }


        // A release that the delegate marked as a tap is not recorded as an undo step.
        currentLayer?.run {
            this.getDelegateAs(BitmapLayerDelegate::class.java)?.run{
                if (this.isTapped){
                    return  false
                }
            }
        }

        UiEvents.delayHideLoad()
        // withContext suspends onUp until the snapshot is stored. The key is added to items, and
        // observers are notified, in a separate Main coroutine.
        withContext(Dispatchers.IO) {
            // 把当前遮罩保存到缓存
            val path = cacheEraseMask(cacheName, createCacheKey())
            // The stack is changed only on Main, the same thread as the undo and redo pops after
            // each restore finishes.
            scope.launch(Dispatchers.Main) {
                eraseStack.items.add(path)
                eraseStack.notifyDataChange()
            }
        }
        return false
    }

    /**
     * Rotates only in touchMode 2 and only layers that are not of a background type. The angle is
     * negated and passed through AuxiliaryLineDrawer.adjustOffset, and the result is applied about
     * the fingers' focus point.
     */
    override fun onTwoFingerScroll(
        one: TouchPointer,
        two: TouchPointer,
        distanceAngle: Float,
        focusX:Float,
        focusY:Float): Boolean {
        renderContent?.let { graftBitmapView ->
            if (graftBitmapView.touchMode == 2) {
                val fixedDegree = AuxiliaryLineDrawer.adjustOffset(
                    graftBitmapView.currentLayer,
                    -distanceAngle
                )
                graftBitmapView.currentLayer?.run {
                    if (this.layerType != "DEFAULT_BG_LAYER" && this.layerType != "BG_IMAGE_LAYER" && this.layerType != "BG_PAINT_LAYER") {
                        graftBitmapView.renderListener?.onLayerEdit(graftBitmapView, graftBitmapView.currentLayer)
                        // 基于触点中心旋转
                        GraftLayerHelper.instance.rotateLayer(
                            this,
                            -fixedDegree,
                            focusX,
                            focusY
                        )
                    }
                }
            }
        }
        return true
    }


    /**
     * Leaves the delegate in a neutral state: mask editing off, no stroke bitmap, an empty path,
     * touch mode 0. Rotation is turned off before the base reset runs.
     */
    override fun resetWithCallback(callback: ((Int) -> Unit)?) {
        // eraseMode is saved as the auxiliary-line setting every time the panel resets.
        AuxiliaryLineDrawer.saveEnableAuxLine(eraseMode)

        renderContent?.let { graftBitmapView ->
            graftBitmapView.currentLayer?.apply {
                getDelegateAs(BitmapLayerDelegate::class.java)?.apply {
                    isMaskEditing = false
                    strokeBitmap = null
                    transformedPath.reset()
                    updateTouchMode(0)
                }
            }
            graftBitmapView.allowRotate = false
        }
        textUtils?.clear()
        super.resetWithCallback(callback)
    }


    /**
     * Always returns true. When the base class calls back, the layer is detached first, so the
     * erase set-up runs with the layer already moved to the end.
     */
    override fun begin(callback: (suspend (Int) -> Unit)?): Boolean {
        useTransformAnim = false
        super.begin { index ->
            detachCurrentLayer()
            // The caller's callback, then (index 1, shown) the erase set-up on the content.
            EraseBeginAction(callback, this)(index)
        }
        return true
    }

    /**
     * Mode 2 scales the layer uniformly about the focus point, except for background types. Mode 6
     * zooms the view instead. Other modes ignore the gesture but still return true.
     */
    override fun onScaleGesture(
        one: TouchPointer,
        two: TouchPointer,
        scaleFactor: Float,
        curFocusX: Float,
        curFocusY: Float): Boolean {
        renderContent?.let { graftBitmapView ->
            when (graftBitmapView.touchMode) {
                2 -> {
                    graftBitmapView.currentLayer?.apply {
                        if (layerType != "DEFAULT_BG_LAYER" && layerType != "BG_IMAGE_LAYER" && layerType != "BG_PAINT_LAYER") {
                            graftBitmapView.renderListener?.onLayerEdit(graftBitmapView, this)
                            GraftLayerHelper.instance.scaleLayer(
                                this,
                                scaleFactor,
                                scaleFactor,
                                curFocusX,
                                curFocusY
                            )
                        }
                    }
                }

                // Zooming is skipped while a stroke is being drawn, so the stroke's coordinates do
                // not change mid-line.
                6 -> {
                    graftBitmapView.currentLayer?.apply {
                        getDelegateAs(BitmapLayerDelegate::class.java)?.run {
                            if (this.drawing) {
                                return true
                            }
                        }
                    }
                    // The centre of the view is mapped through the view matrix to find where it
                    // currently lies on screen.
                    val contentPoint = FloatArray(2)
                    contentPoint[0] = graftBitmapView.viewSize.x / 2f
                    contentPoint[1] = graftBitmapView.viewSize.y / 2f
                    graftBitmapView.viewHost.viewMatrix?.mapPoints(contentPoint)

                    val offsetX = curFocusX - contentPoint[0]
                    val offsetY = curFocusY - contentPoint[1]
                    // Shifting the translation by the focus offset times (scale - 1) keeps the
                    // point under the fingers fixed. Example: with the focus 100 px right of
                    // centre and a factor of 1.1, tranX drops by 10.
                    val angleScale = scaleFactor - 1
                    graftBitmapView.viewHost.updateViewScale(graftBitmapView.viewHost.viewScale * scaleFactor)
                    graftBitmapView.viewHost.updateViewTranX(graftBitmapView.viewHost.viewTranX - offsetX * angleScale)
                    graftBitmapView.viewHost.updateViewTranY(graftBitmapView.viewHost.viewTranY - offsetY * angleScale)
                    graftBitmapView.updateLayerRect()

                    // The layer rect has already been updated from the new scale. A factor of 1
                    // makes the delegate recentre without scaling again.
                    graftBitmapView.currentLayer?.delegate?.postScaleCenter(1f)
                }
            }
        }
        return true
    }

    /**
     * Runs when a second finger changes the gesture. It first ends the layer's single-finger
     * touch, then chooses touchMode 2 (both fingers on the layer), 4 (only the first finger on it)
     * or 6 (anything else). Only modes 2 and 4 return false.
     */
    override fun onPointerMove(event: MotionEvent,pointerOne: TouchPointer?, pointerTwo: TouchPointer?): Boolean {
        renderContent?.let { graftBitmapView ->
            if (graftBitmapView.isDirty) {
                // A dirty render content always takes the view-zoom path, before the layer is
                // consulted.
                graftBitmapView.touchMode = 6
                return true
            }

            graftBitmapView.currentLayer?.apply {
                this.onTouchUp(graftBitmapView,event)
                // Background layers never go to a layer gesture. They switch to mode 6 only when
                // the mask is not being edited.
                if (isBackgroundLayer) {
                    getDelegateAs(BitmapLayerDelegate::class.java)?.run {
                        if (!isMaskEditing) {
                            graftBitmapView.touchMode = 6
                        }
                    }
                    return true
                }

                // Layer gestures can be chosen only from modes 0, 4 and 2. If either pointer is
                // missing, control falls through to mode 6.
                if (graftBitmapView.touchMode == 0 || graftBitmapView.touchMode == 4 || graftBitmapView.touchMode == 2) {
                    pointerOne?.run {
                        pointerTwo?.run {
                            // When the second finger is off the layer but the first is on it, the
                            // gesture stays a one-finger layer drag (mode 4). When neither finger
                            // is on the layer, control falls through to mode 6.
                            if (!(containsPoint(pointerOne.currX, pointerOne.currY) && containsPoint(
                                    pointerTwo.currX,
                                    pointerTwo.currY
                                ))
                            ) {
                                if (containsPoint(pointerOne.currX, pointerOne.currY)) {
                                    graftBitmapView.touchMode = 4
                                    return false
                                }
                            } else {
                               graftBitmapView.touchMode = 2
                                return false
                            }
                        }
                    }
                }
            }
            // Every case that reaches here redraws and hands the gesture to the view zoom and pan
            // handling in mode 6.
            graftBitmapView.refreshViewHost()
            graftBitmapView.touchMode = 6
        }
        return true
    }
}
