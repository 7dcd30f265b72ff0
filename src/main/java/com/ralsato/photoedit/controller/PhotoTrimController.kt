/*
 * Runs the trim tool of the photo editor: when the tool view is bound it creates a TrimController
 * for the on-screen controls and a TrimOpera that records strokes and draws them over the image.
 * Touch and draw calls from the editor go to TrimOpera, and every change calls
 * notifyListenerChanged to trigger a redraw. On confirm, the recorded steps are stored as a
 * TrimOperation and the edited bitmap replaces the source with undo. Both helpers stay null until
 * createToolBinding runs, so earlier touch or draw calls do nothing.
 */
package com.ralsato.photoedit.controller

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Paint
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.graft.R
import com.ralsato.graft.databinding.ActivityPhotoEditingBinding
import com.ralsato.graft.databinding.ToolBottomControlBinding
import com.ralsato.graft.databinding.ToolTrimBinding
import com.ralsato.photoedit.controller.trim.TrimController
import com.ralsato.photoedit.controller.trim.TrimOpera
import com.ralsato.photoedit.operation.TrimOperation
import com.ralsato.photoedit.PhotoEditManager
import app.events.UiEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PhotoTrimController(toolHolder: ActivityPhotoEditingBinding) :
    BasePhotoController(toolHolder) {

    /**
     * Null until createToolBinding succeeds; every use is null-safe, so events before binding are
     * ignored.
     */
    private var trimTool: TrimController? = null
    private var trimOpera: TrimOpera? = null
    private lateinit var toolTrimBinding: ToolTrimBinding

    /**
     * True while the compare button is held, so draw2 leaves out the trim overlay and the plain
     * image shows.
     */
    private var touching = false


    /**
     * Runs on the IO dispatcher and records an operation only when at least one step exists; with
     * zero steps it still hides the loader and exits, so cancel and an empty confirm end the same
     * way.
     */
    override fun setResult() {
        editContent?.activity?.lifecycleScope?.launch(Dispatchers.IO) {
            trimOpera?.let { opera: TrimOpera ->
                if (opera.steps.size > 0) {
                    editContent.operationList.add(
                        TrimOperation(
                            // fall back to a default width when no source bitmap is loaded
                            editContent?.srcBitmap?.width ?: 1000,
                            opera.steps
                        )
                    )
                    // The result must be taken here, before exitEdit calls releaseBitmaps on the
                    // same TrimOpera.
                    val result = opera.getResult()
                    editContent?.setSrcWithUndo(result)
                }
            }
            // Hiding the loader and leaving the tool touch views, so they switch back to the main
            // thread.
            withContext(Dispatchers.Main) {
                UiEvents.hideLoad()
                exitEdit()
            }
        }
    }


    override fun enterEdit(editContent: PhotoEditManager?) {
        super.enterEdit(editContent)
        ToastUtils().apply {
            setGravity(Gravity.CENTER, 0, 0)
            setDurationIsLong(false)
            show(com.ralsato.material.R.string.erase_hint)
        }
        // Shows and labels the three tabs and binds them through trimTool.
        setToolsVisible(true)


    }


    override fun interceptTouch(ev: MotionEvent): Boolean {
        // A second finger going down ends the stroke in progress so it does not keep growing
        // during a multi-touch gesture; returning false passes the event on.
        if (ev.actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
            //如果两个手指按下
            trimOpera?.finishStroke()
        }
        return false //不拦截
    }

    override fun isEnabledForTool(): Boolean {
        return true
    }


    override fun draw2(canvas: Canvas, mPaint: Paint) {
        if (!touching) {
            // The matrix is set again on every draw so the overlay follows the current zoom and
            // pan of the image.
            trimOpera?.setImageMatrix(editContent?.matrix)
            trimOpera?.draw(canvas, mPaint)
        }
    }

    override fun onTouchEvent3(event: MotionEvent): Boolean {
        // Returns false while no TrimOpera exists; the redraw request is sent for every event
        // either way.
        val consume: Boolean = trimOpera?.onTouchEvent(event) ?: false
        editContent?.notifyListenerChanged()
        return consume
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun createToolBinding(currentView: View): ToolBottomControlBinding? {
        // Returns null when the view cannot be bound, which leaves both helpers uncreated.
        val tmpBinding = DataBindingUtil.bind<ToolTrimBinding?>(currentView) ?: return null
        toolTrimBinding = tmpBinding
        trimTool =
            TrimController(binding.root.context, toolTrimBinding)
        trimOpera = TrimOpera(binding.root.context).apply {
            callback = {
                editContent?.notifyListenerChanged()
            }
        }

        // The image is handed over only if a source bitmap is already loaded.
        editContent?.srcBitmap?.let {
            trimOpera?.setImage(it)
        }

        initListener()
        trimTool?.initViews()
        trimTool?.selectItem(0)
        // Sets the brush width from the slider's current position so the first stroke matches what
        // the slider shows.
        trimTool?.let { trimOpera?.brushWidth = it.getBrushSizeProgress() }

        // Press-and-hold compare: down hides the overlay and up or cancel shows it again;
        // returning true consumes the down event so the later up reaches this listener.
        toolTrimBinding.ivCompare.setOnTouchListener { view, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    touching = false
                    editContent?.notifyListenerChanged()
                }

                MotionEvent.ACTION_DOWN -> {
                    touching = true
                    editContent?.notifyListenerChanged()
                }

                else -> {

                }
            }
            true
        }

        return toolTrimBinding.bottomControl
    }

    private fun initListener() {
        trimTool?.let { tool ->
            tool.itemSelectListener = { position, bean ->
                editContent?.activity?.lifecycleScope?.launch {
                    trimOpera?.setTrimBean(bean)
                    withContext(Dispatchers.Main) {
                        editContent?.notifyListenerChanged()
                    }
                }
            }
            // Brush width follows the slider live, and showCursor is on only between the start and
            // stop of a drag.
            tool.seekBarListener = (object : IndicatorSeekBar.OnProgressListener {
                override fun onProgressChanged(
                    seekBar: IndicatorSeekBar,
                    progress: Float,
                    fromUser: Boolean
                ) {
                    trimOpera?.brushWidth = progress
                    editContent?.notifyListenerChanged()
                }

                override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                    trimOpera?.showCursor = true
                    editContent?.notifyListenerChanged()
                }

                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                    trimOpera?.showCursor = false
                    editContent?.notifyListenerChanged()
                }
            })
            // The strength value is cut to an Int and sent along with the tool's current filter
            // color.
            tool.strengthChangeListener = { _, value ->
                editContent?.activity?.lifecycleScope?.launch {
                    trimOpera?.setProgress(
                        value.toInt(),
                        tool.getFilterColor()
                    )
                    withContext(Dispatchers.Main) {
                        editContent?.notifyListenerChanged()
                    }
                }
            }
        }
    }

    /**
     * True shows the three tabs with their labels; false removes their click listeners, hides the
     * filter color seek bar, selects the left tab and clears the texts.
     */
    private fun setToolsVisible(b: Boolean) {
        tvLeftTool.visibility =
            if (b) View.VISIBLE else View.GONE
        tvCenterTool.visibility =
            if (b) View.VISIBLE else View.GONE
        tvRightTool.visibility =
            if (b) View.VISIBLE else View.GONE
        if (b) {
            tvToolTitle.visibility = View.GONE
            tvLeftTool.setText(R.string.toning_light)
            tvCenterTool.setText(R.string.toning_color)
            tvRightTool.setText(R.string.toning_detail)
            trimTool?.bindToolTabs(tvLeftTool, tvCenterTool, tvRightTool)
        } else {
            tvLeftTool.setOnClickListener(null)
            tvCenterTool.setOnClickListener(null)
            tvRightTool.setOnClickListener(null)
            trimTool
                ?.binding
                ?.filterColorSeekBar
                ?.visibility = View.GONE
            tvLeftTool.isSelected = true
            tvCenterTool.isSelected = false
            tvRightTool.isSelected = false
            tvLeftTool.setText("")
            tvCenterTool.setText("")
            tvRightTool.setText("")
        }
    }

    override fun exitEdit() {
        // Tabs are reset and a redraw is requested before the base exit, while TrimOpera still
        // exists; the tool and bitmaps are released last.
        setToolsVisible(false)
        editContent?.notifyListenerChanged()
        super.exitEdit()
        trimTool?.onRelease()
        trimOpera?.releaseBitmaps()
    }

    override fun onCancel(view: View?) {
        // Taps are ignored while animLocked is set.
        if (BasePhotoController.animLocked) return
        exitEdit()
    }

    override fun onConfirm(view: View?) {
        if (BasePhotoController.animLocked) return
        // The loader shown here is hidden by setResult once the result is applied.
        UiEvents.showLoad()
        setResult()
    }

    override fun getToolViewId(): Int {
        return R.id.tool_trim_inflated
    }

    override fun getTitleResId(): Int {
        return R.string.label_trim
    }

    override fun getStubViewId(): Int {
        return R.id.tool_trim_stub
    }
}
