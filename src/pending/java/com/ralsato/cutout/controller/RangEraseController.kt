package com.ralsato.cutout.controller

import android.animation.Animator
import android.content.DialogInterface
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.SizeUtils
import com.ralsato.common_ui.dialog.LoadDialog
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_ui.seekbar.IndicatorSeekBar.OnProgressListener
import com.ralsato.common_utils.AppSettings
import com.ralsato.cutout.CutoutActivity
import com.ralsato.cutout.R
import com.ralsato.cutout.databinding.ActivityCutoutBinding
import com.ralsato.cutout.databinding.CtlRangEraseBinding
import com.ralsato.cutout.mode.MagicMode
import com.ralsato.cutout.utils.applyStyleOnLayout
import app.render.BaseCutoutLayer
import app.render.historyEntry
import app.render.sendMessage
import app.render.imageMatrix

class RangEraseController(
    activity: AppCompatActivity,
    DB: ActivityCutoutBinding,
    @StringRes title: Int
) : CutoutController<CtlRangEraseBinding>(activity, DB, title),
    DialogInterface.OnCancelListener {

    private val paint by lazy {
        val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
        paint.color = Color.RED
        paint
    }
    val maskRenderer = object : DelegatingCanvasTool<BaseCutoutLayer>() {
        override fun draw(canvas: Canvas, renderContent: BaseCutoutLayer): Boolean {
            val ret = super.draw(canvas, renderContent)
            // The brush circle is drawn only during an active gesture, on top of whatever the
            // delegate rendered.
            if (touchActive) {
                canvas.drawCircle(touchPoint.x, touchPoint.y, brushRadius.toFloat(), paint)
            }
            return ret
        }
    }

    override fun onRenderReset() {
        magicMode?.onSizeChanged()
    }

    override fun canSave(): Boolean = false

    override fun getContainerResId() = R.id.ctl_rang_erase
    override fun getContentResId() = R.id.ctl_rang_erase_stub

    override fun getMode() = 9

    override fun getScaleX(): Float {
        return addOffset(super.getScaleX(), binding?.constraintLayout?.top)
    }

    override fun drawOverlay(canvas: Canvas, paint: Paint) {
        renderContent?.also {
            it.historyEntry.drawClipped(
                touchActive && !canUndo(),
                canvas = canvas
            ) {
                drawMasked(canvas, paint, it)
            }
        }
    }

    override fun onTouch(motionEvent: MotionEvent): Boolean {
        // A gesture starts only when nothing can be undone. Bounds are reset at the start so they
        // grow only from this stroke's points.
        if (motionEvent.actionMasked == MotionEvent.ACTION_DOWN && !canUndo()) {
            renderContent?.historyEntry?.resetBounds()
            touchActive = true
        } else if (motionEvent.actionMasked == MotionEvent.ACTION_UP || motionEvent.actionMasked == MotionEvent.ACTION_CANCEL) {
            touchActive = false
        }
        if (touchActive) {
            renderContent?.historyEntry?.updateBoundsAt(motionEvent.x.toInt(), motionEvent.y.toInt())
        }
        // The point and MagicMode are updated on every event, even when no gesture is active.
        touchPoint.set(motionEvent.x, motionEvent.y)
        magicMode?.handleTouch(motionEvent)
        return true
    }

    override fun setProcessing(processing: Boolean) {
        super.setProcessing(processing)
        // Any change in processing ends the gesture, so the brush circle stops drawing.
        touchActive = false
    }

    private var magicMode: MagicMode? = null
    private var touchActive = false
    var showToast = true

    /**
     * Roughly half of 255, which shows erased content at about 50% opacity in restore mode.
     */
    private var eraseAlpha = 127

    private fun getMagicStrength(): Float {
        // Offset by one so strength is never below 1, e.g. progress 0.5 gives 1.5. It is 1 when
        // there is no binding.
        return binding?.toleranceSeekBar?.progress?.plus(1) ?: 1f
    }

    private fun drawMasked(
        canvas: Canvas,
        paint: Paint,
        renderContent: BaseCutoutLayer
    ): Boolean {
        // In restore mode the erased content is shown semi-transparent underneath
        if (!isErase) {
            // The matrix is concatenated only inside this save, and the finally block restores it
            // even if drawing throws.
            val saveCount = canvas.save()
            try {
                canvas.concat(renderContent.imageMatrix)
                paint.alpha = eraseAlpha
                renderContent.drawContent(canvas, paint)
                // The same paint is passed to the overlay drawn next, so it is set back to opaque.
                paint.alpha = 0xff
            } finally {
                canvas.restoreToCount(saveCount)
            }
        }

        super.drawOverlay(canvas, paint)

        maskRenderer.delegate = magicMode
        // The delegate is attached only for this one draw, so maskRenderer holds no reference to a
        // MagicMode after it is released and nulled.
        maskRenderer.draw(canvas, renderContent)
        maskRenderer.delegate = null
        return true
    }

    private var isErase = true
        set(value) {
            // Only a real change marks the state dirty.
            if (value != field) {
                field = value
                dirty = true
            }
        }

    private var dirty = false

    private fun clearDirty() {
        dirty = false
    }

    private var touchPoint = PointF()
    private var brushRadius = SizeUtils.dp2px(3f)

    private fun findLoadDialog(): LoadDialog? {
        return (context as? CutoutActivity)?.loadDialog
    }

    override fun onRenderLoaded(renderContent: BaseCutoutLayer) {
        super.onRenderLoaded(renderContent)
        // The load dialog is cancellable only while a render is loaded, and cancelling stops
        // MagicMode processing. releaseRenderContent reverses this.
        findLoadDialog()?.apply {
            setCancelable(true)
            setOnCancelListener(this@RangEraseController)
        }
        clearDirty()
        // Function references let MagicMode read the current tolerance and mode each time it asks.
        magicMode = MagicMode(renderContent, this::getMagicStrength, this::isErase)
        // The toast is shown at most once per controller.
        if (showToast) {
            showToast = false
            ToastUtils().apply {
                setGravity(Gravity.CENTER, 0, 0)
                setDurationIsLong(true)
            }.show(R.string.cutout_rang_erase_toast)
        }
    }

    override fun onCancel(dialog: DialogInterface?) {
        magicMode?.cancelProcess()
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        if (isPanelShown()) {
            binding?.also {
                // The help bubble appears only while the panel is shown and the setting call
                // returns true.
                if (AppSettings().consumeFirstCutoutShowBubble()) {
                    renderContent?.showBubble(it.helpImage)
                }
            }
        }
    }

    override fun onRenderClear() {
        binding?.also { binding ->
            val controller = this
            binding.rangEraseController = this
            binding.helpImage.applyStyleOnLayout()

            binding.eraseText.setOnClickListener {
                // A click on the tab that is already selected does nothing, so the touch point is
                // reset and rendering paused only on a real switch.
                if (!it.isSelected) {
                    it.isSelected = true
                    binding.recoverText.isSelected = false
                    controller.magicMode?.resetTouchPoint()
                    controller.isErase = true
                    binding.bgAlphaText.visibility = View.GONE
                    binding.bgAlphaSeekBar.visibility = View.GONE
                    controller.renderContent?.pauseController()
                }
            }

            binding.recoverText.setOnClickListener {
                if (!it.isSelected) {
                    it.isSelected = true
                    binding.eraseText.isSelected = false
                    controller.magicMode?.resetTouchPoint()
                    controller.isErase = false
                    binding.bgAlphaText.visibility = View.VISIBLE
                    binding.bgAlphaSeekBar.visibility = View.VISIBLE
                    controller.renderContent?.pauseController()
                }
            }

            binding.toleranceSeekBar.setPattern("0.0")
            binding.toleranceSeekBar.setOnSeekBarChangeListener(object : OnProgressListener {
                override fun onProgressChanged(
                    seekBar: IndicatorSeekBar,
                    progress: Float,
                    fromUser: Boolean
                ) {
                }

                override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                }

                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                    magicMode?.reprocess()
                }

            })

            // This flag limits setLevel to an active drag on the seek bar.
            var enableRepeatProcess = false

            binding.removeWhiteEdgeSeekBar.setPattern("0.0")
            binding.removeWhiteEdgeSeekBar.setOnSeekBarChangeListener(object : OnProgressListener {
                override fun onProgressChanged(
                    seekBar: IndicatorSeekBar,
                    progress: Float,
                    fromUser: Boolean
                ) {
                    if (enableRepeatProcess) {
                        magicMode?.updateLevel(progress.toInt())
                    }
                }

                override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                    magicMode?.onIdle()
                    enableRepeatProcess = true
                }

                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                    // It is cleared before setProgress(0f), so the progress callback that reset
                    // triggers does not call setLevel.
                    enableRepeatProcess = false
                    magicMode?.removeWhiteEdge()
                    binding.removeWhiteEdgeSeekBar.setProgress(0f)
                }
            })

            binding.bgAlphaSeekBar.setPattern("0")
            binding.bgAlphaSeekBar.setOnSeekBarChangeListener(object : OnProgressListener {
                override fun onProgressChanged(
                    seekBar: IndicatorSeekBar,
                    progress: Float,
                    fromUser: Boolean
                ) {
                    eraseAlpha = progress.toInt()
                    renderContent?.pauseController()
                }

                override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {

                }

                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                }
            })
        }
    }

    override fun releaseRenderContent(resetBitmap: Boolean) {
        // This returns to erase mode and hides the alpha controls before release. If erase is
        // already selected, the click has no effect.
        binding?.eraseText?.performClick()
        super.releaseRenderContent(resetBitmap)
        findLoadDialog()?.apply {
            setCancelable(false)
            setOnCancelListener(null)
        }
        magicMode?.release()
        magicMode = null
    }

    fun sendInstaAlphaMode() {
        renderContent?.also {
            it.sendMessage(1009, "InstaAlpha")
        }
    }
}
