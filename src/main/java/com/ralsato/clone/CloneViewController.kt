/*
 * Connects the clone tool's controls (source, pen and recovery buttons, plus size and softness
 * sliders) to a lazily created CloneDrawProxy that does the actual drawing, and forwards touch
 * callbacks from a TouchGestureDetector to that proxy. The proxy's mode LiveData (0 source, 1 pen,
 * 2 recovery) drives which button is selected, and its undo/redo stack flags drive the recovery
 * button and the listeners set from outside. startClone should run first: it creates the proxy,
 * selects source mode, restores slider values from the MMKV store "tip" and may show a tip popup.
 * draw() chooses between delegating to the base view, drawing the content plus a magnifier loupe
 * during a drag, or drawing the content alone. detachView releases the proxy, clears StackUtils
 * and writes the slider values back.
 */
package com.ralsato.clone

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import androidx.annotation.MainThread
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import app.cookie.CookieBar
import app.drawable.proxy.DrawProxy
import events.LoadingUtils
import app.magnifier.MagnifierOverlay
import app.render.alpha.StackUtils
import app.render.alpha.TouchGestureDetector
import app.ui.overlay.DelegatingViewProxy
import com.blankj.utilcode.util.SizeUtils
import com.ralsato.clone.bean.CloneOperationData
import com.ralsato.common_base.BaseActivity
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_ui.seekbar.RangeConversion
import com.ralsato.common_ui.utils.DrawUtils
import com.ralsato.graft.R
import com.ralsato.graft.databinding.LayoutCloneBinding
import com.tencent.mmkv.MMKV
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import overscrollview.OverScrollView

/**
 * One object acts as the canvas view's proxy and as listener for both sliders and the gesture
 * detector, so clicks, slider changes and touches all reach the current drawProxy from here.
 */
class CloneViewController(
   private val canvasView: OverScrollView, private val activity: AppCompatActivity,
   private val binding: LayoutCloneBinding
) : DelegatingViewProxy(canvasView),
   IndicatorSeekBar.SeekBarListener, TouchGestureDetector.Listener {

   /**
    * Set by startClone; while true, draw() fills the canvas with backgroundColor before any other
    * drawing.
    */
   private var drawBackground: Boolean = true
   val gestureHelper: TouchGestureDetector by lazy { TouchGestureDetector(this) }
   /**
    * Only the size slider goes through this mapping, using the bounds 20f and 150f; softness
    * reaches the proxy unconverted.
    */
   private val sizeMapper = RangeConversion(
      binding.isbSize, 20f, 150f
   )
   /**
    * Cached by getTipPopup and cleared by dismissTip, so the next getTipPopup call builds a new
    * bar.
    */
   private var tipPopup: CookieBar? = null
   private var undoChangeListener: ((Boolean) -> Unit)? = null
   private var redoChangeListener: ((Boolean) -> Unit)? = null

   /**
    * Creates its own OverScrollView from the binding's context, so callers need only the activity
    * and binding.
    */
   constructor(lifecycleOwner: AppCompatActivity, binding: LayoutCloneBinding)
      : this(OverScrollView(binding.root.context), lifecycleOwner, binding)

   /**
    * Holds the loupe state (touch point, shape, scales, offsets, icon) that draw() reads;
    * fillBackground is false, so the loupe skips drawPaint.
    */
   private val renderer: MagnifierOverlay by lazy {
      MagnifierOverlay(binding.root.context).apply {
         fillBackground = false
      }
   }
   /**
    * Null until getOrCreateDrawProxy or createDrawProxy runs and again after detachView; every
    * forwarding call uses ?. and does nothing while it is null.
    */
   private var drawProxy: CloneDrawProxy? = null

   /**
    * Starts as cloneSource, so selectTool(cloneSource) returns at once on first use; startClone
    * therefore also sets isSelected directly.
    */
   private var selectedTool: View = binding.cloneSource

   /**
    * Both sliders share this listener; onProgressChanged tells them apart by view id.
    */
   init {
      binding.cloneSource.setOnClickListener { onSourceClick(it) }
      binding.clonePen.setOnClickListener { onPenClick(it) }
      binding.cloneRecovery.setOnClickListener { onRecoverClick(it) }
      binding.isbSize.setOnSeekBarChangeListener(this)
      binding.isbSoft.setOnSeekBarChangeListener(this)
   }

   /**
    * The recovery button's enabled state follows this flag before the outside listener is told.
    */
   private fun onUndoStateChanged(canUndo: Boolean) {
      binding.cloneRecovery.isEnabled = canUndo
      undoChangeListener?.invoke(canUndo)
   }

   private fun onRedoStateChanged(canRedo: Boolean) {
      redoChangeListener?.invoke(canRedo)
   }

   val cloneOffset get() = canvasView.ring
   fun fillCloneMatrix(photoMatrix: Matrix) {
      photoMatrix.set(canvasView.matrix)
   }

   val viewBounds get() = canvasView.targetRing

   val cacheFile get() = drawProxy?.cacheDir

   val cloneResult get() = drawProxy?.applyMask(canvasView.targetRing)

   fun transformClone(mirrorSource: DrawProxy?): DrawProxy? {
      return drawProxy?.applyMask(mirrorSource)
   }

   /**
    * Reuses the existing proxy, so stored settings such as cacheDir survive repeated calls.
    */
   fun getOrCreateDrawProxy(): CloneDrawProxy {
      binding.lifecycleOwner
      return drawProxy ?: createDrawProxy()
   }

   fun hasDrawing(): Boolean {
      return drawProxy?.hasContent() == true
   }

   @MainThread fun startClone(
      drawBackground: Boolean = true, initialMatrix: Matrix? = null
   ) {
      // Returns before any setup when there is no host view, leaving the proxy uncreated.
      val view = canvasView.hostView ?: return
      this.drawBackground = drawBackground
      binding.cloneRecovery.isEnabled = false
      // The pen stays disabled until the proxy's mode first turns to 1 in onCloneStateChanged.
      binding.clonePen.isEnabled = false
      binding.cloneSource.isSelected = true
      canvasView.scheduleUpdate()
      if (initialMatrix != null) {
         canvasView.matrix.set(initialMatrix)
      }
      selectTool(binding.cloneSource)
      // start in source picking mode
      getOrCreateDrawProxy().mode.value = 0
      // Falls back to 50f for each slider when nothing was stored; detachView writes the current
      // progress back under the same keys.
      MMKV.mmkvWithID("tip").apply {
         binding.isbSize.setValue(getFloat(CLONE_SIZE_KEY, 50f), true)
         binding.isbSoft.setValue(getFloat(SOFT_SIZE_KEY, 50f), true)
      }
      val bounds = Rect(
         view.left,
         view.top,
         view.right,
         view.bottom
      )
      bounds.offset(view.translationX.toInt(), view.translationY.toInt())
      bounds.scaleRect(view.scaleX, view.scaleY)
      // A negative offset moves the loupe 25dp up from its computed position, since draw()
      // translates by offsetY.
      renderer.offsetY = DrawUtils.dpToPxRes(binding.root.resources, -25f)

      // Leaves finally mode so draw() and onTouchEvent follow the clone path instead of
      // delegating.
      canvasView.disableFinallyMode()
      // The count rises only when the close icon is tapped (onTipClosed), so the tip keeps showing
      // until it has been closed twice.
      if (readTipCount() < MAX_TIP_SHOWS) {
         getTipPopup().show()
      }
   }

   val isGestureActive get() = gestureHelper.dragging

   override fun onPointerDown(event: MotionEvent) {
      drawProxy?.onTouchDown(event)
   }

   fun setUndoRedoListeners(undoChange: (Boolean) -> Unit, redoChange: (Boolean) -> Unit) {
      this.undoChangeListener = undoChange
      this.redoChangeListener = redoChange
   }

   /**
    * Ignored while the app is blocked or a drag is in progress; the button update happens later
    * through the mode observer.
    */
   fun onPenClick(view: View) {
      if (BaseActivity.isBlocked() || gestureHelper.dragging) return
      // clone pen mode
      drawProxy?.mode?.value = 1
   }

   fun onSourceClick(view: View) {
      if (BaseActivity.isBlocked() || gestureHelper.dragging) return
      // source picking mode
      drawProxy?.mode?.value = 0
   }

   private fun onRecoverClick(view: View) {
      if (BaseActivity.isBlocked() || gestureHelper.dragging) return
      // recovery mode
      drawProxy?.mode?.value = 2
   }

   /**
    * The loading indicator is hidden from invokeOnCompletion, which also runs on failure or
    * cancellation; the throwable is not otherwise handled.
    */
   fun redo() {
      LoadingUtils.delayShowLoad()
      activity.lifecycleScope.launch(Dispatchers.IO) {
         drawProxy?.awaitSave()
      }.invokeOnCompletion {
         onRedoFinished(it)
      }
   }

   private fun onRedoFinished(throwable: Throwable?) {
      LoadingUtils.hideLoad()
   }

   /**
    * Scales about the centre: Rect(0,0,100,50) with scale 2,2 has centre (50,25), size 200×100,
    * and becomes (-50,-25,150,75).
    */
   fun Rect.scaleRect(scaleX: Float, scaleY: Float) {
      val centerX = exactCenterX()
      val centerY = exactCenterY()
      val width = this.width() * scaleX
      val height = this.height() * scaleY

      val left = (centerX - width / 2).toInt()
      val top = (centerY - height / 2).toInt()
      val right = (centerX + width / 2).toInt()
      val bottom = (centerY + height / 2).toInt()

      set(left, top, right, bottom)
   }

   fun selectTool(selected: View) {
      if (selected == selectedTool) return

      selectedTool.isSelected = false
      selected.isSelected = true
      selectedTool = selected
   }

   fun setCloneBounds(updatedContains: DrawProxy?) {
      canvasView.setRingAndBase(updatedContains)
   }

   /**
    * Creates the proxy if needed and returns this for chaining.
    */
   fun setCacheDir(dir: File): CloneViewController {
      getOrCreateDrawProxy().cacheDir = dir
      return this
   }

   fun undo() {
      LoadingUtils.delayShowLoad()
      activity.lifecycleScope.launch(Dispatchers.IO) {
         drawProxy?.awaitCancel()
      }.invokeOnCompletion {
         onUndoFinished(it)
      }
   }

   private fun onUndoFinished(throwable: Throwable?) {
      LoadingUtils.hideLoad()
   }

   override fun onPointerUp(event: MotionEvent) {
      drawProxy?.onPointerUp(event)
   }

   override fun onGestureEnd() {
      drawProxy?.onStart()
   }

   /**
    * Like onDown, onMove and onDragEnd, this moves the loupe first; only the two boolean flags
    * passed to onTouchEvent differ (false,true here, true,false there).
    */
   override fun onTap(event: MotionEvent, x: Float, y: Float) {
      renderer.updateTouchPosition(x, y, width, height)
      drawProxy?.onTouchEvent(event, x, y, false, true)
   }

   override fun onGestureStart() {
      dismissTip()
      drawProxy?.onFinish()
   }

   /**
    * Three paths: finally mode uses the base drawing, an active non-tap drag adds the magnifier
    * loupe, and anything else draws the content alone.
    */
   override fun draw(canvas: Canvas) {
      if (drawBackground) canvas.drawColor(backgroundColor)
      if (canvasView.isFinallyMode()) {
         super.draw(canvas)
      } else if (gestureHelper.dragging && !gestureHelper.tapCandidate) {
         // Draw the canvas content first
         val renderer = renderer
         // Content is drawn once at normal scale, then again inside the loupe below.
         drawProxy?.drawPath(canvas, canvasView.matrix, canvasView.ring)
         // restoreToCount in finally balances every save even if a nested draw throws.
         val saveCount = canvas.save()
         try {
            // Scale context by the matrix scale
            canvas.scale(renderer.matrixScale, renderer.matrixScale)

            // Translate context by the matrix translation
            canvas.translate(renderer.translateX, renderer.translateY)

            // Nested save for the clipped loupe content, restored before the icon is drawn.
            canvas.save()
            canvas.translate(renderer.offsetX, renderer.offsetY)
            canvas.clipPath(renderer.shape.path)

            // Moves the touch point onto the shape centre: shape centre (100,100) with touch
            // (300,400) gives translate(-200,-300).
            canvas.translate(
               renderer.shape.centerX() - renderer.touchPoint.x,
               renderer.shape.centerY() - renderer.touchPoint.y
            )
            // Scaling about the touch point enlarges the area under the finger while keeping it
            // centred in the clipped shape.
            canvas.scale(
               renderer.contentScale, renderer.contentScale, renderer.touchPoint.x, renderer.touchPoint.y
            )

            // Draw the background (now scaled and translated)
            if (renderer.fillBackground) {
               canvas.drawPaint(renderer.backgroundPaint)
            }
            // Draw the canvas content clipped to the shape
            drawProxy?.drawPath(canvas, canvasView.matrix, canvasView.ring)
            canvas.restore()
            // New save so the icon shares the loupe offset but not the clip or the content zoom.
            canvas.save()
            canvas.translate(renderer.offsetX, renderer.offsetY)
            if (renderer.showIcon) {
               val icon = renderer.icon
               if (icon != null) {
                  // A zero or negative iconScale draws the icon at its own size.
                  if (renderer.iconScale > 0) {
                     val scale = renderer.iconScale
                     canvas.scale(scale, scale, icon.bounds.exactCenterX(), icon.bounds.exactCenterY())
                  }
                  icon.draw(canvas)
               }
            }
            canvas.restore()
         } finally {
            canvas.restoreToCount(saveCount)
         }
      } else {
         drawProxy?.drawPath(canvas, canvasView.matrix, canvasView.ring)
      }
   }

   override fun onDragEnd(event: MotionEvent, x: Float, y: Float) {
      renderer.updateTouchPosition(x, y, width, height)
      drawProxy?.onTouchEvent(event, x, y, true, false)
   }

   /**
    * Once the touch is known not to be a tap, dragging on the proxy is turned off and the loupe
    * zoom takes the brush's stroke width.
    */
   override fun onTapCandidateLost() {
      drawProxy?.apply {
         disableDrag()
         renderer.zoom = strokeWidth
      }
   }

   override fun onDown(event: MotionEvent, x: Float, y: Float) {
      renderer.updateTouchPosition(x, y, width, height)
      drawProxy?.onTouchEvent(event, x, y, true, false)
   }

   @SuppressLint("ClickableViewAccessibility")
   fun attachTouchListener(view: View) {
      // Holding a finger on the given view turns on finally mode, so the canvas draws through the
      // base view and onTouchEvent refuses events; lifting or cancelling turns it off. A down
      // during an active drag is not consumed.
      view.setOnTouchListener { view1 , event ->
         when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
               if (gestureHelper.dragging) return@setOnTouchListener false
               canvasView.enableFinallyMode()
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> canvasView.disableFinallyMode()
         }
         true
      }
   }

   /**
    * The pivot is read before super recomputes the bounds and mapped by the matrix afterwards.
    */
   override fun computeBounds(right: Int, bottom: Int, drawingRect: Rect) {
      val startPoints = drawProxy?.getPivotPoint()
      super.computeBounds(right, bottom, drawingRect)
      if (startPoints != null) drawProxy?.applyMatrixToPoints(startPoints)
   }

   /**
    * Observers are bound to the activity's lifecycle, and the new proxy becomes drawProxy,
    * replacing any previous one.
    */
   fun createDrawProxy(): CloneDrawProxy {
      return CloneDrawProxy(canvasView, activity).apply {
         mode.observe(activity) {
            onCloneStateChanged(it)
         }
         getBaseStack().getRedoEnabled().observe(activity) {
            onUndoStateChanged(it)
         }
         getBaseStack().getUndoEnabled().observe(activity) {
            onRedoStateChanged(it)
         }
         drawProxy = this
      }
   }

   /**
    * Null or unknown states leave the selection unchanged.
    */
   private fun onCloneStateChanged(state: Int?) {
      when (state) {
         1 -> {
            dismissTip()
            binding.clonePen.isEnabled = true
            selectTool(binding.clonePen)
         }

         0 -> {
            selectTool(binding.cloneSource)
         }

         2 -> {
            selectTool(binding.cloneRecovery)
         }
      }
   }

   /**
    * Also saves both sliders' progress to the "tip" store that startClone reads.
    */
   override fun detachView(view: View) {
      super.detachView(view)
      drawProxy?.getBaseStack()?.apply {
         getRedoEnabled().removeObservers(activity)
         getUndoEnabled().removeObservers(activity)
      }
      drawProxy?.release()
      drawProxy = null
      dismissTip()
      StackUtils.clear()
      MMKV.mmkvWithID("tip").run {
         putFloat(CLONE_SIZE_KEY, binding.isbSize.progress)
         putFloat(SOFT_SIZE_KEY, binding.isbSoft.progress)
      }
   }

   private val backgroundColor by lazy {
      ResourcesCompat.getColor(activity.resources, com.ralsato.material.R.color.main_bg_color_gray, null)
   }

   companion object {
      const val CLONE_TIP_KEY = "CLONE_TIP"
      const val CLONE_SIZE_KEY = "clone_size"
      const val SOFT_SIZE_KEY = "soft_size"
      /**
       * Number of times the tip's close icon must be tapped before startClone stops showing it.
       */
      const val MAX_TIP_SHOWS = 2

      /**
       * The tip count and both slider values all live in the MMKV store "tip".
       */
      private fun readTipCount(): Int {
         return MMKV.mmkvWithID("tip").getInt(CLONE_TIP_KEY, 0)
      }

      private fun writeTipCount(value: Int) {
         MMKV.mmkvWithID("tip").putInt(CLONE_TIP_KEY, value)
      }
   }

   /**
    * The bar lasts 12 seconds; its close icon counts towards MAX_TIP_SHOWS through onTipClosed.
    */
   fun getTipPopup(): CookieBar {
      return tipPopup ?: CookieBar.Builder(activity)
         .setMessageRes(R.string.clone_tip)
         .setMessageColor(com.ralsato.common_ui.R.color.white)
         .setBackground(R.drawable.bg_clone_cookie)
         .setMargins(SizeUtils.dp2px(44f), 0, 0, 0)
         .setDuration(12000L)
         .setActionIcon(R.drawable.round_close, ::onTipClosed).create().also {
            tipPopup = it
         }
   }

   private fun onTipClosed() {
      writeTipCount(readTipCount() + 1)
      dismissTip()
   }

   override fun onProgressChanged(
      seekBar: IndicatorSeekBar, progress: Float, fromUser: Boolean
   ) {
      // Any seek bar other than isb_soft is treated as the size slider.
      if (seekBar.id == R.id.isb_soft) {
         drawProxy?.setBlurRadius(progress)
      } else {
         drawProxy?.setBrushSize(sizeMapper.convertFloat(progress))
      }
   }

   override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
      super.onStartTrackingTouch(seekBar)
      // The cursor is visible only while a slider is being dragged.
      drawProxy?.showCursor = true
   }

   override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
      super.onStopTrackingTouch(seekBar)
      drawProxy?.showCursor = false
   }

   override fun onMove(event: MotionEvent, x: Float, y: Float) {
      renderer.updateTouchPosition(x, y, width, height)
      drawProxy?.onTouchEvent(event, x, y, true, false)
   }

   override fun onTouchEvent(event: MotionEvent): Boolean {
      // In finally mode touches are left to other handlers; otherwise a consumed gesture forces a
      // redraw.
      if (canvasView.isFinallyMode()) return false
      if (gestureHelper.onTouchEvent(event)) {
         canvasView.invalidate()
         return true
      }
      return super.onTouchEvent(event)
   }

   val operations: List<CloneOperationData>? get() = drawProxy?.buildOperateList()

   /**
    * Clearing the reference makes getTipPopup build a fresh bar next time.
    */
   private fun dismissTip() {
      tipPopup?.dismiss()
      tipPopup = null
   }
}
