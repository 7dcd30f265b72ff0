/*
 * Overlays a vertical two-colour gradient on the photo being edited: a solid start-colour band at
 * the top, a blended middle and a solid end-colour band at the bottom. Each edit session begins
 * when the edit animation starts, which creates a fresh DrawGradient and attaches the three seek
 * bars to this controller. Seek-bar changes are written into the top or bottom values, chosen by
 * the two side buttons, and listeners are then notified. On confirm, setResult renders the source
 * bitmap plus the gradient into a new bitmap on an IO coroutine and records a clone as the pending
 * operation. exitEdit detaches the bars and drops the gradient state.
 */
package com.ralsato.photoedit.controller

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorInt
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import events.LoadingUtils
import com.ralsato.common_ui.rangeseekbar.OnRangeChangedListener
import com.ralsato.common_ui.rangeseekbar.RangeSeekBar
import com.ralsato.common_utils.CanvasPool
import com.ralsato.graft.R
import com.ralsato.graft.databinding.ActivityPhotoEditingBinding
import com.ralsato.graft.databinding.ToolBottomControlBinding
import com.ralsato.graft.databinding.ToolGradientBinding
import com.ralsato.photoedit.operation.DrawGradientOperation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PhotoGradientController(
    toolHolder: ActivityPhotoEditingBinding,
) : BasePhotoController(toolHolder), OnRangeChangedListener {
//----------------------------------------------------------
//------------------------------绘制渐变------------------------------
//----------------------------------------------------------

    private var binding6: ToolGradientBinding? = null

    /**
     * Non-null only during an edit session: created in onEditAnimationState(true) and cleared in
     * exitEdit. onRangeChanged ignores input while it is null.
     */
    private var drawGradient: DrawGradient? = null
    /**
     * True means the seek bars edit startColor, startAlpha and topFraction; false means endColor,
     * endAlpha and bottomFraction.
     */
    private var isGradientUp = false


    /**
     * Fractions are shares of the target rect's height. The alphas (0 to 255) replace the alpha
     * carried by the colours when drawing.
     */
    class DrawGradient(
        var topFraction: Float = 0.25F,
        var startAlpha: Int = 0x7f,
        var startColor: Int = Color.RED,
        var bottomFraction: Float = 0.25F,
        var endAlpha: Int = 0x7f,
        var endColor: Int = Color.BLUE,
    ) : Cloneable {


        /**
         * A field-by-field copy; every field is a primitive, so the copy does not change when the
         * live instance is edited afterwards.
         */
        public override fun clone(): DrawGradient {
            return super.clone() as DrawGradient
        }

        /**
         * Draws up to three bands. For height 400 with the defaults 0.25/0.25: start colour from 0
         * to 100, gradient from 100 to 300, end colour from 300 to 400. If the fractions sum to 1
         * or more, the gradient is skipped and the two solid bands meet.
         */
        fun drawGradient(canvas: Canvas, paint: Paint, rectF: RectF) {
            // The paint is shared, for example editContent.paint in setResult, so its colour is
            // saved here and restored at the end.
            val color = paint.color

            //方法一 LinearGradient
            if (topFraction > 0) {
                //上方颜色盖住
                paint.color = Color.argb(
                    startAlpha,
                    Color.red(startColor),
                    Color.green(startColor),
                    Color.blue(startColor)
                )
                canvas.drawRect(
                    rectF.left,
                    rectF.top,
                    rectF.right,
                    rectF.top + rectF.height() * topFraction,
                    paint
                )
            }
            // The gradient is drawn only when the two solid bands leave a gap between them.
            if (topFraction + bottomFraction < 1) {
                val br = if (topFraction > 1 - bottomFraction) {
                    1 - topFraction
                } else {
                    bottomFraction
                }
                // Resets the paint alpha left by the top band. Otherwise it would modulate the
                // shader and dim the gradient a second time on top of the colours' own alphas.
                paint.alpha = 0xff
                // Both x coordinates are 0, so the gradient runs vertically. CLAMP keeps the end
                // colours beyond its endpoints.
                paint.shader = LinearGradient(
                    0F, rectF.top + rectF.height() * topFraction,
                    0F, rectF.bottom - rectF.height() * br,
                    Color.argb(
                        startAlpha,
                        Color.red(startColor),
                        Color.green(startColor),
                        Color.blue(startColor)
                    ),
                    Color.argb(
                        endAlpha,
                        Color.red(endColor),
                        Color.green(endColor),
                        Color.blue(endColor)
                    ),
                    Shader.TileMode.CLAMP
                )

                canvas.drawRect(
                    rectF.left,
                    rectF.top + rectF.height() * topFraction,
                    rectF.right,
                    rectF.bottom - rectF.height() * br,
                    paint
                )
                // Cleared so the bottom band is filled with the solid colour rather than the
                // gradient.
                paint.shader = null
            }

            // The bottom band is skipped only when the top band already covers the whole height.
            if (topFraction < 1) {
                //下方颜色盖住
                paint.color = Color.argb(
                    endAlpha,
                    Color.red(endColor),
                    Color.green(endColor),
                    Color.blue(endColor)
                )
                // Clamps the bottom band so it starts where the top band ends. With top 0.7 and
                // bottom 0.5, bf = 0.3, so on height 400 the bands are 0 to 280 and 280 to 400.
                val bf =
                    if (topFraction > 1 - bottomFraction) {
                        1 - topFraction
                    } else {
                        bottomFraction
                    }
                canvas.drawRect(
                    rectF.left,
                    rectF.bottom - rectF.height() * bf,
                    rectF.right,
                    rectF.bottom,
                    paint
                )
            }

            // Restores the shared paint.
            paint.alpha = 0xff
            paint.color = color
        }
    }

    /**
     * Switches which end the seek bars edit and refreshes them. Clicking the side that is already
     * selected does nothing.
     */
    fun onClick(view: View) {
        if (animLocked) return

        binding6?.let {
            if (view.id == R.id.iv_left) {
                if (isGradientUp) {

                } else {
                    isGradientUp = true
                    it.ivLeft.setImageResource(R.drawable.ic_gradient_up_sel)
                    it.ivRight.setImageResource(R.drawable.ic_gradient_down)
                    //刷新seekBar
                    updateSeekBars()
                }
            } else if (view.id == R.id.iv_right) {
                if (isGradientUp) {
                    isGradientUp = false
                    it.ivLeft.setImageResource(R.drawable.ic_gradient_up)
                    it.ivRight.setImageResource(R.drawable.ic_gradient_down_sel)
                    //刷新seekBar
                    updateSeekBars()
                }
            }
        }

    }

    /**
     * Only the left thumb value is used. The isFromUser check keeps programmatic setProgress calls
     * from writing back into the gradient.
     */
    override fun onRangeChanged(
        view: RangeSeekBar,
        left: Float,
        right: Float,
        isFromUser: Boolean,
    ) {
        if (animLocked
            || !isFromUser
            || isContentDetached()
            || drawGradient == null
        ) return

        // Bars are identified by the id stored in their tag. Any bar other than the hue and alpha
        // bars is treated as the range bar.
        when (view.tag as Int) {

            R.id.tsb_gradient_hsv -> {
                if (isGradientUp) {
                    drawGradient?.startColor = hueToColor(left)
                } else {
                    drawGradient?.endColor = hueToColor(left)
                }
            }

            R.id.tsb_gradient_alpha -> {
                if (isGradientUp) {
                    drawGradient?.startAlpha = left.toInt()
                } else {
                    drawGradient?.endAlpha = left.toInt()
                }
            }

            else -> {
                if (isGradientUp) {
                    drawGradient?.topFraction = left
                } else {
                    drawGradient?.bottomFraction = left
                }
            }
        }

        // Notifies listeners so the preview picks up the new values.
        editContent.notifyListenerChanged()
    }

    override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
    }

    override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
    }

    /**
     * 合成结果到画布上
     *
     */
    override fun setResult() {
        // No-op once the content is detached, so no loading indicator is left shown.
        if (isContentDetached()) return

        LoadingUtils.showLoad()

        // Rendering runs off the main thread. UI updates come back in the
        // withContext(Dispatchers.Main) block below.
        editContent.activity.lifecycleScope.launch(Dispatchers.IO) {

            // The canvas is borrowed from a pool and returned after the new source is set.
            CanvasPool.obtainCanvas().also { canvas ->
                val targetBitmap = editContent.createBlankBitmap()

                canvas.setBitmap(targetBitmap)

                val bitmap: Bitmap = editContent.srcBitmap
                val paint: Paint = editContent.paint
                canvas.drawBitmap(bitmap, 0F, 0F, paint)

                // Uses bitmap pixel coordinates, whereas draw2 uses the on-screen srcDrawRectF.
                drawGradient?.drawGradient(
                    canvas, paint,
                    RectF(0F, 0F, bitmap.width.toFloat(), bitmap.height.toFloat())
                )

                drawGradient?.let {
                    // A clone is stored because exitEdit later nulls drawGradient, and any later
                    // edits must not change the recorded operation.
                    editContent.pendingOperation = DrawGradientOperation(it.clone())
                }

                editContent.setSrcWithUndo(targetBitmap)
                CanvasPool.releaseCanvas(canvas)
            }

            // Notifies, leaves the tool, then hides the loading indicator, all on the main thread.
            withContext(Dispatchers.Main) {
                editContent.notifyListenerChanged()
                exitEdit()
                LoadingUtils.hideLoad()
            }
        }

    }

    /**
     * Discards the gradient: setResult is not called, and exitEdit clears drawGradient.
     */
    override fun onCancel(view: View) {
        if (animLocked) {
            return
        }
        exitEdit()
    }

    override fun onConfirm(view: View) {
        if (animLocked) {
            return
        }

        setResult()
    }

    /**
     * Resets the icons to top-selected, which matches isGradientUp = true set in
     * onEditAnimationState. Inside the listeners, it is the clicked view passed to onClick.
     */
    override fun hasSideViews(): Boolean {
        titleText.visibility = View.VISIBLE
        titleText.setText(R.string.label_gradient)

        binding6?.let {
            it.ivLeft.visibility = View.VISIBLE
            it.ivRight.visibility = View.VISIBLE
            it.ivLeft.setImageResource(R.drawable.ic_gradient_up_sel)
            it.ivRight.setImageResource(R.drawable.ic_gradient_down)
            //SideViews点击事件
            it.ivLeft.setOnClickListener {
                onClick(it)
            }
            it.ivRight.setOnClickListener {
                onClick(it)
            }
        }

        return true
    }

    /**
     * Live preview over the displayed image area, drawn only while drawGradient exists.
     */
    override fun draw2(canvas: Canvas, paint: Paint) {
        drawGradient?.drawGradient(
            canvas, paint,
            editContent.srcDrawRectF
        )
    }


    /**
     * This tool consumes no touch input.
     */
    override fun onTouchEvent3(event: MotionEvent) = false


    /**
     * Pushes the selected end's stored values into the three bars, so switching sides shows that
     * side's settings.
     */
    fun updateSeekBars() {
        binding6?.let { binding ->
            drawGradient?.let {
                if (isGradientUp) {
                    setHueFromColor(it.startColor)
                    binding.tsbGradientAlpha.setProgress(it.startAlpha.toFloat())
                    binding.tsbGradientRange.setProgress(it.topFraction)
                } else {
                    setHueFromColor(it.endColor)
                    binding.tsbGradientAlpha.setProgress(it.endAlpha.toFloat())
                    binding.tsbGradientRange.setProgress(it.bottomFraction)
                }
            }
        }
    }

    /**
     *  获取HVS对应color值
     */
    fun hueToColor(progress: Float): Int {
        // Progress 0 gives white and 361 gives black; otherwise hue = 361 - progress. Progress 1
        // gives hue 360 (red), and progress 121 gives hue 240 (blue).
        if (progress == 0f) return Color.WHITE
        if (progress == 361f) return Color.BLACK

        val hue = 361 - progress
        return Color.HSVToColor(floatArrayOf(hue, 1f, 1f))
    }

    /**
     *  根据color值获取对应HSV百分比
     */
    fun setHueFromColor(@ColorInt color: Int) {
        binding6?.let { binding ->
            if (color == Color.RED) {
                binding.tsbGradientHsv.setProgress(1f)
            } else {
                val r = Color.red(color)
                val g = Color.green(color)
                val b = Color.blue(color)

                val hsv = FloatArray(3)
                Color.RGBToHSV(r, g, b, hsv)

                binding.tsbGradientHsv.seekBar.setHSVColor(true)

                // Mirrors the white and black ends of hueToColor.
                if (hsv[0] == 0f && hsv[1] == 0f && hsv[2] == 1f) {
                    binding.tsbGradientHsv.setProgress(0f)//WHITE
                } else if (hsv[0] == 0f && hsv[1] == 0f && hsv[2] == 0f) {
                    binding.tsbGradientHsv.setProgress(361f)//BLACK
                } else {
                    // Inverse of hueToColor: blue (hue 240) becomes progress 121.
                    binding.tsbGradientHsv.setProgress(361 - hsv[0])
                }
            }
        }
    }



    /**
     * Listeners are detached first, so the bars can no longer write into the gradient while the
     * tool closes.
     */
    override fun exitEdit() {
        binding6?.let {
            it.tsbGradientRange.setOnRangeChangedListener(null)
            it.tsbGradientAlpha.setOnRangeChangedListener(null)
            it.tsbGradientHsv.setOnRangeChangedListener(null)
        }

        editContent.notifyListenerChanged()

        super.exitEdit()

        drawGradient = null
    }

    override fun getToolViewId() = R.id.tool_gradient_inflated

    override fun getStubViewId() = R.id.tool_gradient_stub

    /**
     * Keeps the tool's full binding for the seek bars and side views. Only the bottom-control part
     * is returned to the base class.
     */
    override fun createToolBinding(currentView: View): ToolBottomControlBinding {
        binding6 = DataBindingUtil.bind(currentView)
        return binding6!!.gradientBottom
    }

    /**
     * Each session starts from default DrawGradient values. The listeners are attached only after
     * the bars are initialised, so those setProgress calls are not routed back into
     * onRangeChanged.
     */
    override fun onEditAnimationState(isStart: Boolean) {
        super.onEditAnimationState(isStart)

        if (isStart) {
            drawGradient = DrawGradient()
            binding6?.let {
                // Two decimals, because the range bar shows a height fraction.
                it.tsbGradientRange.setIndicatorTextDecimalFormat("0.00")
                it.tsbGradientAlpha.setProgress(drawGradient!!.startAlpha.toFloat())
                it.tsbGradientRange.setProgress(drawGradient!!.topFraction)

                isGradientUp = true

                updateSeekBars()

                it.tsbGradientHsv.setOnRangeChangedListener(this)
                it.tsbGradientRange.setOnRangeChangedListener(this)
                it.tsbGradientAlpha.setOnRangeChangedListener(this)
            }

            // Makes the default gradient appear in the preview immediately.
            editContent.notifyListenerChanged()
        }
    }

    override fun isEnabledForTool() = true

    override fun getTitleResId(): Int {
        return R.string.label_gradient
    }

}
