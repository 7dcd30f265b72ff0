/*
 * Runs a tone-curve tool for photo editing: it wires the tool's layout once, lets the user pick
 * which channel curve to edit, and turns each curve edit into control points for one GPUImage tone
 * curve filter that is reapplied to the photo being edited. createToolBinding must run before
 * enterEdit or any click, because it fills the lateinit binding and the selected tab. Curve types
 * 0 to 3 stand for the composite, red, green and blue channels in both onColorClick and
 * onCurvesChanged. Confirm and cancel commit or drop the result through editContent and then leave
 * the edit.
 */
package com.ralsato.photoedit.controller

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.RectF
import android.util.Size
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.blankj.utilcode.util.LogUtils
import com.ralsato.graft.R
import com.ralsato.graft.databinding.ActivityPhotoEditingBinding
import com.ralsato.graft.databinding.ToolBottomControlBinding
import com.ralsato.graft.databinding.ToolToneCurveBinding
import com.ralsato.photoedit.PhotoEditManager
import com.ralsato.photoedit.widget.curve.CurveView
import com.ralsato.photoedit.widget.curve.PointFList
import app.shadow.drawable.ShadowRoundRectDrawable
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.events.UiEvents
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PhotoToneCurveController(
    binding: ActivityPhotoEditingBinding
) : PhotoEditController(binding), CurveView.OnCurvesChangeListener {

    /**
     * Reassigned on every createToolBinding call. Reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var toolBinding: ToolToneCurveBinding

    /**
     * The tab now shown as selected. It starts as the RGB tab, is used to undo its highlight on a
     * switch, and makes a repeat click on it do nothing.
     */
    private lateinit var lastTab: ColorTabHolder
    /**
     * Makes listener and drawable setup happen once. Later binds only refresh toolBinding.
     */
    private var bound = false
    private val context = binding.root.context
    private val accentColorHolder by lazy {
        ContextCompat.getColor(context, R.color.google_blue)
    }
    /**
     * Only the RGB drawable gets a 6f stroke up front, so the RGB tab starts out highlighted. The
     * other tabs get a stroke width only when they are selected.
     */
    private val dimCurve by lazy {
        ShadowRoundRectDrawable().apply {
            radius = 80f
            setStrokeWidth(6f)
            strokeBean.setColor(accentColorHolder)
            fillBean.setColor(ContextCompat.getColor(context, R.color.black_alpha30))
        }
    }
    private val redCurve by lazy {
        ShadowRoundRectDrawable().apply {
            radius = 80f
            strokeBean.setColor(accentColorHolder)
            fillBean.setColor(ContextCompat.getColor(context, R.color.red_curve_color))
        }
    }
    private val greenCurve by lazy {
        ShadowRoundRectDrawable().apply {
            radius = 80f
            strokeBean.setColor(accentColorHolder)
            fillBean.setColor(ContextCompat.getColor(context, R.color.green_curve_color))
        }
    }
    private val blueCurve by lazy {
        ShadowRoundRectDrawable().apply {
            radius = 80f
            strokeBean.setColor(accentColorHolder)
            fillBean.setColor(ContextCompat.getColor(context, R.color.blue_curve_color))
        }
    }
    /**
     * Placeholder until createToolBinding reads the real unselected text color from the layout.
     */
    @ColorInt private var defaultTextColor: Int = 0xff000000.toInt()

    override fun getTitleResId(): Int = R.string.label_tone_curve
    override fun getStubViewId(): Int = R.id.tool_tone_curve_stub
    override fun getToolViewId(): Int = R.id.tool_tone_curve_inflated

    /**
     * One filter instance keeps the control points of all four channels between edits. Each change
     * replaces one channel's points and reapplies the whole filter.
     */
    private val toneCurveFilter by lazy {
        GPUImageToneCurveFilter()
    }

    override fun enterEdit(photoEditManager: PhotoEditManager?) {
        super.enterEdit(photoEditManager)
        toolBinding.curvesView.onCurvesChangeListener = this
        toolBinding.curvesView.resetCurves()
        // GlobalScope.launch with no dispatcher uses Dispatchers.Default, so loading the histogram
        // does not hold up enterEdit. The filter is applied below without waiting for it.
        GlobalScope.launch {
            photoEditManager?.srcBitmap?.also {
                toolBinding.curvesView.setHistogramBitmap(it)
            }
        }
        photoEditManager?.applyFilter(toneCurveFilter)
    }

    /**
     * Returns at once if the view already has a size. Otherwise it resumes when a runnable posted
     * to the view runs, and the size read at that point can still be zero.
     */
    private suspend fun View.awaitMeasuredSize(): Size {
        if (width > 0 && height > 0) {
            return Size(width, height)
        }
        return suspendCoroutine { continuation ->
            post { continuation.resume(Size(width, height)) }
        }
    }

    /**
     * Handles the four tab icons and the reset button. A tab click sets the curve type and moves
     * the highlight; reset returns early after its own work.
     */
    fun onColorClick(view: View): Unit = with(toolBinding) {
        val newTab: ColorTabHolder
        LogUtils.e("dev", "onColorClick")
        if (view == lastTab.imageView) {
            return
        }
        if (view == ivRgb) {
            newTab = ColorTabHolder(tvRgb, ivRgb)
            curvesView.currentCurvesType = 0
        } else if (view == ivRed) {
            newTab = ColorTabHolder(tvRed, ivRed)
            curvesView.currentCurvesType = 1
        } else if (view == ivGreen) {
            newTab = ColorTabHolder(tvGreen, ivGreen)
            curvesView.currentCurvesType = 2
        } else if (view == ivBlue) {
            newTab = ColorTabHolder(tvBlue, ivBlue)
            curvesView.currentCurvesType = 3
        } else if (view == curvesReset) {
            // Switches to the RGB tab first. If RGB is already selected, this nested call returns
            // at once through the lastTab check.
            ivRgb.performClick()
            // The points (0,0), (0.5,0.5) and (1,1) form a straight identity line. The same array
            // goes to all four channels, which undoes every curve.
            val zero = Array(3) {
                when (it) {
                    0 -> PointF(0.0f, 0.0f)
                    1 -> PointF(0.5f, 0.5f)
                    else -> PointF(1.0f, 1.0f)
                }
            }
            toneCurveFilter.setRgbCompositeControlPoints(zero)
            toneCurveFilter.setRedControlPoints(zero)
            toneCurveFilter.setGreenControlPoints(zero)
            toneCurveFilter.setBlueControlPoints(zero)
            this@PhotoToneCurveController.editContent?.applyFilter(toneCurveFilter)
            curvesView.resetCurves()
            curvesView.invalidate()
            return
        } else {
            // A click from any other view is ignored, so the highlight stays as it is.
            return
        }
        // Removes the old tab's stroke and text accent, then gives them to the new tab.
        lastTab.imageView.also {
            (it.drawable as? ShadowRoundRectDrawable)?.apply {
                setStrokeWidth(0f)
            }
        }
        lastTab.textView.setTextColor(defaultTextColor)
        newTab.imageView.also {
            (it.drawable as? ShadowRoundRectDrawable)?.apply {
                setStrokeWidth(6f)
            }
        }
        newTab.textView.setTextColor(accentColorHolder)
        lastTab = newTab
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun createToolBinding(currentView: View): ToolBottomControlBinding {
        // Throws if the view carries no data binding.
        toolBinding = DataBindingUtil.bind<ToolToneCurveBinding>(currentView) ?: throw RuntimeException("not bind view")
        if (bound) return toolBinding.ToneBottom
        bound = true
        lastTab = ColorTabHolder(toolBinding.tvRgb, toolBinding.ivRgb)
        // Read from the red label because only RGB is selected at this point, so red still has the
        // unselected color.
        defaultTextColor = toolBinding.tvRed.textColors.defaultColor
        toolBinding.ivRgb.setImageDrawable(dimCurve)
        toolBinding.ivRed.setImageDrawable(redCurve)
        toolBinding.ivGreen.setImageDrawable(greenCurve)
        toolBinding.ivBlue.setImageDrawable(blueCurve)
        toolBinding.ivRgb.setOnClickListener(this::onColorClick)
        toolBinding.ivRed.setOnClickListener(this::onColorClick)
        toolBinding.ivGreen.setOnClickListener(this::onColorClick)
        toolBinding.ivBlue.setOnClickListener(this::onColorClick)
        toolBinding.curvesReset.setOnClickListener(this::onColorClick)
        // The 0 to 100 values are unused; only animatedFraction matters. With a panel height of
        // 200, fraction 0 gives translationY 200 and fraction 1 gives 0, so the forward run slides
        // the panel up into place.
        val objAnim = ValueAnimator.ofFloat(0f, 100f).apply {
            addUpdateListener { anim ->
                toolBinding.colorLayout.translationY =
                    (1 - anim.animatedFraction) * toolBinding.colorLayout.height.toFloat()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // After a reverse run, translationY ends near the full height, for example 200
                    // against a threshold of 100, so the panel is set to GONE. After a forward run
                    // it ends at 0 and stays visible.
                    if (toolBinding.colorLayout.translationY > toolBinding.colorLayout.height / 2) {
                        toolBinding.colorLayout.visibility = View.GONE
                    }
                }
            })
        }
        // Toggles the curve overlay. INVISIBLE keeps its layout space, and the icon tint switches
        // between translucent black and the accent color.
        toolBinding.curveShow.setOnClickListener {
            if (objAnim.isRunning) return@setOnClickListener
            if (toolBinding.curvesView.visibility == View.VISIBLE) {
                toolBinding.curvesView.visibility = View.INVISIBLE
                toolBinding.curveShow.setColorFilter(
                    Color.argb(138, 0, 0, 0), PorterDuff.Mode.SRC_IN
                )
            } else {
                toolBinding.curvesView.visibility = View.VISIBLE
                toolBinding.curveShow.setColorFilter(accentColorHolder, PorterDuff.Mode.SRC_IN)
            }
        }
        toolBinding.colorFilter.setOnClickListener {
            if (objAnim.isRunning) return@setOnClickListener
            if (toolBinding.colorLayout.visibility != View.VISIBLE) {
                // Pushes the panel out of view before it becomes visible. It then waits for a
                // measured height, because the animator's offset is computed from that height.
                toolBinding.colorLayout.translationY = 500f
                toolBinding.colorLayout.visibility = View.VISIBLE
                GlobalScope.launch(Dispatchers.Main) {
                    toolBinding.colorLayout.awaitMeasuredSize()
                    objAnim.start()
                }
                toolBinding.colorFilter.setColorFilter(accentColorHolder, PorterDuff.Mode.SRC_IN)
            } else {
                objAnim.reverse()
                toolBinding.colorFilter.setColorFilter(
                    Color.argb(138, 0, 0, 0),
                    PorterDuff.Mode.SRC_IN
                )
            }
        }
        // Any touch on the curve while the color panel is open and idle closes the panel through
        // the toggle button. Returning false leaves the touch for CurveView to handle.
        toolBinding.curvesView.setOnTouchListener { _, _ ->
            if (toolBinding.colorLayout.visibility == View.VISIBLE && !objAnim.isRunning) {
                toolBinding.colorFilter.performClick()
            }
            return@setOnTouchListener false
        }
        return toolBinding.ToneBottom
    }

    override fun isEnabledForTool(): Boolean {
        return false
    }

    /**
     * Calls begin on entry, before the base class handles the animation state.
     */
    override fun onEditAnimationState(isEdit: Boolean) {
        if (isEdit) {
            editContent.begin()
        }
        super.onEditAnimationState(isEdit)
    }

    override fun draw2(canvas: Canvas, paint: Paint) {

    }

    override fun setResult() {

    }

    override fun exitEdit() {
        super.exitEdit()
    }

    /**
     * Consumes every event by returning true.
     */
    override fun onTouchEvent3(ev: MotionEvent): Boolean {
        return true
    }

    override fun onCurvesChanged(
        curveType: Int,
        pointArray: java.util.ArrayList<PointF>,
        linePointFArray: PointFList,
        boundRectF: RectF
    ) {
        // A two-point curve gets a third point midway between its ends. For example, ends at
        // (0,0.2) and (1,0.8) give a middle point of (0.5,0.5). Curves with any other point count
        // map point for point.
        val controlPoints = if (pointArray.size == 2) {
            Array(3) {
                when (it) {
                    0 -> normalizePoint(pointArray[0], boundRectF)
                    1 -> PointF()
                    else -> {
                        normalizePoint(pointArray[1], boundRectF)
                    }
                }
            }.also {
                it[1].set((it[0].x + it[2].x) / 2, (it[0].y + it[2].y) / 2)
            }
        } else {
            Array(pointArray.size) {
                normalizePoint(pointArray[it], boundRectF)
            }
        }
        // A curveType outside 0 to 3 sets nothing, but the filter is still reapplied below.
        when (curveType) {
            0 -> {
                toneCurveFilter.setRgbCompositeControlPoints(controlPoints)
            }
            1 -> {
                toneCurveFilter.setRedControlPoints(controlPoints)
            }
            2 -> {
                toneCurveFilter.setGreenControlPoints(controlPoints)
            }
            3 -> {
                toneCurveFilter.setBlueControlPoints(controlPoints)
            }
        }
        this.editContent?.applyFilter(toneCurveFilter)
    }

    // Maps a point inside the bounds to 0..1 coordinates with the y axis pointing up.
    private fun normalizePoint(
        point: PointF,
        rectF: RectF
    ) : PointF  {
        // With bounds left 10, top 20, width 100, height 200, the point (60,70) maps to x = 50/100
        // = 0.5 and y = (200 − 50)/200 = 0.75. Points outside the bounds give values outside 0 to
        // 1, and a zero width or height gives infinite or NaN floats.
        return PointF(
            (point.x - rectF.left) / rectF.width(),
            (rectF.height() - (point.y - rectF.top)) / rectF.height()
        )
    }

    /**
     * Pairs a tab's label with its icon so both can be restyled together.
     */
    class ColorTabHolder(val textView: TextView, val imageView: ImageView)

    /**
     * Does nothing while animLocked is set. Otherwise it commits with false and then leaves the
     * edit.
     */
    override fun onCancel(view: View) {
        if (animLocked) {
            return
        }
        this.editContent.commitResult(false)
        exitEdit()
    }

    override fun onConfirm(view: View) {
        if (animLocked) {
            return
        }
        // The loading dialog shown here is hidden only in the commit callback, after exitEdit has
        // run.
        UiEvents.showLoadDialogNoMask.post(true)
        setResult()
        this.editContent.commitResultWithListener(true) {
            exitEdit()
            UiEvents.hideLoadDialog.post(true)
        }
    }
}
