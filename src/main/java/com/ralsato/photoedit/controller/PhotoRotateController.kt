/*
 * Runs the rotate tool of the photo editor: a seek bar sets a fine angle from -90 to 90 degrees,
 * while three side buttons toggle a 90-degree base angle and flip the image horizontally or
 * vertically. Each change updates the controller's state and calls notifyListenerChanged, and
 * draw2 then rebuilds a preview matrix from that state. On confirm, setResult draws the source
 * bitmap through the preview matrix into a new bitmap on an IO coroutine, records a
 * RotateOperation and swaps the source with undo. State is reset in resetState when the enter
 * animation runs, and exitEdit restores touch and detaches the listeners.
 */
package com.ralsato.photoedit.controller

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope

import com.ralsato.common_ui.simple.SimpleSeekBar
import com.ralsato.common_utils.CanvasPool
import com.ralsato.graft.databinding.ActivityPhotoEditingBinding
import com.ralsato.graft.databinding.ToolBottomControlBinding
import com.ralsato.graft.databinding.ToolRotateBinding
import com.ralsato.photoedit.PhotoEditManager
import com.ralsato.photoedit.operation.RotateOperation

import animation.ViewAnimations
import app.events.UiEvents

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PhotoRotateController(
    toolHolder: ActivityPhotoEditingBinding
) : BasePhotoController(toolHolder) {
    /**
     * Assigned in createToolBinding from the bound rotate layout; stays null until then, so every
     * use goes through a safe call.
     */
    var seekBar: SimpleSeekBar? = null

    /**
     * 旋转角度
     */
    private var rotation = 0f

    /**
     * 基础角度
     */
    private var baseAngle: Float = 0f

    /**
     * Preview transform, rebuilt from editContent.matrix on every updateMatrix call and copied in
     * setResult as the basis of the saved bitmap.
     */
    private var matrix: Matrix = Matrix()

    /**
     * Stroke paint for the outline of editContent.elasticityRect in draw2; resetState sets its
     * width to 2 and its style to STROKE.
     */
    private var paint = Paint()

    // 翻转信息
    private var flipScale = PointF(1f, 1f)

    /**
     * Called on the enter animation, so each session starts unrotated and unflipped with the seek
     * bar centred at 0, and the listener is attached anew after exitEdit cleared it.
     */
    private fun resetState() {
        baseAngle = 0f
        flipScale = PointF(1f, 1f)
        paint.strokeWidth = 2f
        paint.style = Paint.Style.STROKE
        matrix = Matrix(editContent.matrix)
        seekBar?.setPattern("0")
        //-X度到X度  X=90;
        seekBar?.setRangeValues(-90f, 90f)
        seekBar?.originValues = 0f //原点为0
        seekBar?.setIsShowOriginPoint(true) //原点显示
        seekBar?.progress = 0f //设置进度
        rotation = 0f //旋转角度
        seekBar?.onSeekBarChangeListener = (object : SimpleSeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SimpleSeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SimpleSeekBar) {
            }

            override fun onProgressChanged(
                seekBar: SimpleSeekBar,
                progress: Float,
                fromUser: Boolean
            ) {
                // Seek bar moves change the angle only while compositionAidSuspended is true, the
                // same condition draw2 needs to draw the preview.
                if (!compositionAidSuspended) {
                    return
                }
                // The value comes straight from the seek bar, so it stays in the -90..90 range set
                // above.
                rotation = progress
                editContent.notifyListenerChanged()
            }
        })
    }

    /**
     * Starts from a fresh copy of editContent.matrix each time, so rotation and flips are not
     * added on top of the previous frame's result.
     */
    private fun updateMatrix() {
        matrix.set(editContent.matrix)
        // The displayRect width, height and centre are passed with the angles, e.g. baseAngle 90
        // and rotation 15 with a 1000x800 rect centred at (500, 400).
        applyFitScaleRotation(
            matrix, flipScale,
            baseAngle,
            rotation,
            editContent.displayRect.width(),
            editContent.displayRect.height(),
            editContent.displayRect.centerX(),
            editContent.displayRect.centerY()
        )
    }

    /**
     * Shared click handler for the three side icons set up in hasSideViews; ignored when the
     * content is detached.
     */
    fun onClick(view: View) {
        if (isContentDetached()) return
        ViewAnimations.setClickSmallScaleAnim(view)
        val id = view.id
        // All three icons go back to gray first, so only the icon just clicked ends up in the
        // select color.
        overlayImageTop.setColorFilter(
            ContextCompat.getColor(
                (editContent.activity),
                (com.ralsato.material.R.color.base_icon_text_gray_color)
            )
        )
        overlayImageMiddle.setColorFilter(
            ContextCompat.getColor(
                (editContent.activity),
                (com.ralsato.material.R.color.base_icon_text_gray_color)
            )
        )
        editImageView.setColorFilter(
            ContextCompat.getColor(
                (editContent.activity),
                (com.ralsato.material.R.color.base_icon_text_gray_color)
            )
        )
        // The left tool toggles baseAngle between 0 and 90 using the view's selected state as the
        // flag: a first click gives 90, a second click gives 0.
        if (id == com.ralsato.graft.R.id.iv_left_tool) {
            if (view.isSelected) {
                view.isSelected = false
                baseAngle = 0f
            } else {
                view.isSelected = true
                baseAngle = 90f
            }
            // The fine angle and seek bar go back to 0 whenever the base angle changes.
            rotation = 0f
            seekBar?.progress = 0f //设置进度
            overlayImageTop.setColorFilter(
                ContextCompat.getColor(
                    (editContent.activity),
                    (com.ralsato.material.R.color.base_icon_text_select_color)
                )
            )
        } else if (id == com.ralsato.graft.R.id.iv_center_tool) {
            // Negating x mirrors horizontally: (1, 1) becomes (-1, 1), and a second click gives
            // (1, 1) again.
            flipScale.set(
                flipScale.x * -1,
                flipScale.y
            )
            overlayImageMiddle.setColorFilter(
                ContextCompat.getColor(
                    editContent.activity,
                    com.ralsato.material.R.color.base_icon_text_select_color
                )
            )
        } else if (id == com.ralsato.graft.R.id.iv_right_tool) {
            // Negating y mirrors vertically, independent of the horizontal flip.
            flipScale.set(
                flipScale.x,
                flipScale.y * -1
            )
            editImageView.setColorFilter(
                ContextCompat.getColor(
                    (editContent.activity),
                    (com.ralsato.material.R.color.base_icon_text_select_color)
                )
            )
        }
        editContent.notifyListenerChanged()
    }

    /**
     * Only runs while a source bitmap exists that has not been recycled; the loading indicator
     * shown here is hidden on the main thread after the new source is set.
     */
    override fun setResult() {
        if (isContentDetached()) return
        editContent.srcBitmap?.let { srcBitmap ->
            if (!srcBitmap.isRecycled) {
                UiEvents.showLoad()
                val previewMatrix = Matrix(matrix)
                editContent.activity.lifecycleScope.launch(Dispatchers.IO) {
                    val matrix = Matrix()
                    // Fills the new matrix with the inverse of the display matrix, so the result
                    // is drawn in bitmap coordinates rather than screen coordinates.
                    editContent.invertMatrix(matrix)
                    val bitmap = editContent.createBlankBitmap()
                    val canvas = CanvasPool.obtainCanvas()
                    canvas.setBitmap(bitmap)
                    // The preview matrix is copied on the main thread before this coroutine starts.
                    // preConcat applies the preview matrix first and
                    // the inverted display matrix second, mapping the source bitmap through the
                    // on-screen rotation back into bitmap coordinates.
                    matrix.preConcat(previewMatrix)
                    canvas.drawBitmap(editContent.srcBitmap, matrix, editContent.paint)
                    // The recorded operation gets its own copy of flipScale, together with the
                    // current base and fine angles.
                    editContent.setPendingOperation(
                        RotateOperation(
                            PointF(
                                flipScale.x,
                                flipScale.y
                            ),
                            baseAngle,
                            rotation
                        )
                    )

                    // The canvas goes back to the pool once drawing is done and before the bitmap
                    // is handed to setSrcWithUndo.
                    CanvasPool.releaseCanvas(canvas)
                    editContent.setSrcWithUndo(bitmap)
                    // View updates and leaving the tool happen back on the main thread.
                    withContext(Dispatchers.Main) {
                        editContent.setDrawSrc(true)
                        editContent.notifyListenerChanged()
                        exitEdit()
                        UiEvents.hideLoad()
                    }
                }
            }
        }
    }

    /**
     * While this tool is open, touch on the edit manager is turned off; exitEdit turns it back on.
     */
    override fun enterEdit(manager: PhotoEditManager?) {
        super.enterEdit(manager)
        manager?.let {
            it.elasticityUtils.reset()
            it.refreshMatrix()
            it.touchEnabled = false
        }
    }

    override fun isEnabledForTool(): Boolean {
            return true
        }

    /**
     * Ignored while animLocked is set; otherwise source drawing is switched back on and the tool
     * closes without saving.
     */
    override fun onCancel(view: View) {
        if (animLocked) {
            return
        }
        editContent?.let {
            it.setDrawSrc(true)
            editContent.notifyListenerChanged()
        }
        exitEdit()
    }

    /**
     * Ignored while animLocked is set; otherwise saving happens in setResult, which also exits the
     * tool when it finishes.
     */
    override fun onConfirm(view: View) {
        if (animLocked) {
            return
        }
        setResult()
    }

    override fun getToolViewId(): Int = com.ralsato.graft.R.id.tool_rotate_inflated

    override fun getTitleResId(): Int = com.ralsato.graft.R.string.label_rotate

    override fun getStubViewId(): Int {
        return com.ralsato.graft.R.id.tool_rotate_stub
    }

    /**
     * Draws the source through the rotated preview matrix, then outlines elasticityRect with the
     * controller's own stroke paint instead of the paint passed in.
     */
    override fun draw2(canvas: Canvas, paint: Paint) {
        if (!compositionAidSuspended) {
            return
        }
        updateMatrix()
        canvas.drawBitmap(editContent.srcBitmap, matrix, paint)
        canvas.drawRect(editContent.elasticityRect, this.paint)
    }

    override fun onTouchEvent3(event: MotionEvent): Boolean {
        return false
    }

    /**
     * Clears the color filters and click listeners that hasSideViews and onClick set up; view
     * errors here are only printed, so super.exitEdit still runs.
     */
    override fun exitEdit() {
        editContent?.let {
            it.touchEnabled = true
        }
        try {
            titleText.visibility = View.VISIBLE
            seekBar?.onSeekBarChangeListener = null
            overlayImageTop.colorFilter = null
            overlayImageMiddle.colorFilter = null
            editImageView.colorFilter = null
            overlayImageTop.setOnClickListener(null)
            overlayImageMiddle.setOnClickListener(null)
            editImageView.setOnClickListener(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.exitEdit()
        flipScale.set(0f, 0f)
        matrix.reset()
    }

    /**
     * The view must bind to the rotate layout: the seek bar is taken from it, and the
     * bottom-control binding returned is read through a non-null assertion.
     */
    override fun createToolBinding(currentView: View): ToolBottomControlBinding {
        val toolRotateBinding: ToolRotateBinding? = DataBindingUtil.bind(currentView)
        this.seekBar = toolRotateBinding?.tsbBrushSize
        return toolRotateBinding!!.colorBrushBottom
    }

    /**
     * Sets the three side icons to the ratio-switch, horizontal-flip and vertical-flip images, all
     * in gray, and sends their clicks to onClick.
     */
    override fun hasSideViews(): Boolean {
        overlayImageTop.visibility = View.VISIBLE
        titleText.visibility = View.GONE
        overlayImageMiddle.visibility = View.VISIBLE
        editImageView.visibility = View.VISIBLE
        overlayImageTop.setImageResource(com.ralsato.graft.R.drawable.ic_ratio_switch)
        overlayImageMiddle.setColorFilter(
            ContextCompat.getColor(
                (editContent.activity),
                (com.ralsato.material.R.color.base_icon_text_gray_color)
            )
        )
        overlayImageMiddle.setImageResource(com.ralsato.graft.R.drawable.cl_rotate_tool_flip1)
        editImageView.setColorFilter(
            ContextCompat.getColor(
                (editContent.activity),
                (com.ralsato.material.R.color.base_icon_text_gray_color)
            )
        )
        editImageView.setImageResource(com.ralsato.graft.R.drawable.cl_rotate_tool_flip2)
        overlayImageTop.setColorFilter(
            ContextCompat.getColor(
                (editContent.activity),
                (com.ralsato.material.R.color.base_icon_text_gray_color)
            )
        )
        overlayImageTop.setOnClickListener { v -> onClick(v) }
        overlayImageMiddle.setOnClickListener { v -> onClick(v) }
        editImageView.setOnClickListener { v -> onClick(v) }
        titleText.visibility = View.INVISIBLE
        return true
    }

    /**
     * On enter, state is reset before the base class handles the animation, and setDrawSrc(false)
     * is passed so the source is drawn by draw2 with the preview matrix; onCancel and setResult
     * pass true again.
     */
    override fun onEditAnimationState(isEnter: Boolean) {
        if (isEnter) {
            resetState()
            editContent.setDrawSrc(false)
            super.onEditAnimationState(true)
            editContent.notifyListenerChanged()
        } else {
            super.onEditAnimationState(false)
        }
    }
}
