/*
 * Connects the erase screen's controls to an EraseMode object created in attachContent. It
 * forwards brush size, tool type, touches and drawing to that object and keeps the select-all
 * button in sync with its selection state. Touch handling tracks whether a stroke is running
 * inside the content bounds, which sets `erasing`. That flag makes draw paint a second, magnified
 * copy of the content inside the overlay's shape. awaitFinish rasterises the shared EraseEffect2
 * path group into a scratch bitmap to test whether any visible mark remains. Every call on
 * eraseMode is null-safe, so calls made before attachContent do nothing.
 */
package erase

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View

import androidx.core.graphics.withClip
import androidx.core.graphics.withSave
import androidx.core.graphics.withTranslation

import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_base.BaseActivity
import com.ralsato.common_utils.ImageUtils3
import com.ralsato.common_utils.effect.EraseEffect2
import com.ralsato.material.R
import com.ralsato.material.utils.SettingsStore
import com.ralsato.photoerase.EraseActivity
import com.ralsato.photoerase.databinding.ActivityEraseBinding
import com.ralsato.photoerase.mode.EraseMode
import com.ralsato.toolkit.Toolkit

import analytics.Analytics
import app.erase.BaseEraseRenderer
import app.magnifier.MagnifierOverlay
import app.undo.TransitionInfo

import kotlin.math.roundToInt

/**
 * multiSelect is only passed on to the EraseMode built in attachContent.
 */
class EraseTool2(
    binding: ActivityEraseBinding,
    val activity: BaseActivity,
    private val multiSelect: Boolean = false
) : EraseTool(binding) {

    // ── 渲染 ──
    private val renderer: MagnifierOverlay by lazy {
        // Read only while `erasing`: onTouchEvent feeds it position and zoom, and draw uses its
        // transform, shape and icon.
        MagnifierOverlay(binding.root.context)
    }
    /**
     * Stays null until attachContent succeeds; if construction throws there, it stays null and the
     * tool ignores input.
     */
    internal var eraseMode: EraseMode? = null
    /**
     * The same instance is handed to EraseMode, so the pathGroup read by setBrushSize and
     * awaitFinish is the one EraseMode edits.
     */
    private val maskData: EraseEffect2 by lazy { EraseEffect2() }

    init {
        // Runs after the property initialisers above, so the click listener is registered when the
        // object is built.
        bindListeners()
    }

    private val paint: Paint by lazy {
        // Used only by awaitFinish to rasterise paths for an emptiness test; its pixels are never
        // shown.
        Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply { color = Color.RED }
    }

    // ── 状态 ──
    var erasing = false
    /**
     * The setter forwards only when eraseMode exists; a value set earlier is applied later by
     * attachContent.
     */
    var toolType: Int = 0
        set(value) {
            field = value
            eraseMode?.changeEffectType(value)
        }
    /**
     * Bounds of the scratch bitmap in awaitFinish; paths outside 0..viewWidth and 0..viewHeight
     * are clipped away.
     */
    var viewWidth = 100f
    var viewHeight = 100f
    /**
     * Overwritten on every awaitFinish call that reaches the rasterising step.
     */
    var drawBounds = RectF()
    var editorSession: Analytics.BuriedPoint? = null

    // ── 临时数据 ──
    private val clipRect by lazy { RectF() }
    private val unionRect by lazy { RectF() }
    private val tempRect by lazy { RectF() }
    /**
     * Content rectangle in view coordinates, refreshed on each ACTION_DOWN while the tool is
     * hidden.
     */
    var touchBounds = RectF()

    private fun bindListeners() {
        binding.clTextSelectedStatus.setOnClickListener(::onSelectAllClick)
    }

    private fun onSelectAllClick(v: View) {
        val currentText = binding.tvTextSelectedStatus.text.toString()
        // True when the label currently shows the unselect-all text, so this click clears the
        // selection; selectAll is the inverse.
        val willSelectAll = currentText == activity.getString(R.string.material_mine_edit_unselect_all)

        // 切换全选状态，将新状态应用到所有文本行
        val selectAll = !willSelectAll
        setSelectAllState(selectAll)
        eraseMode?.selectAllTextRects(selectAll)

        // The analytics event name depends on the state before the click, not after it.
        editorSession?.setAction("Eliminate")
        if (willSelectAll) {
            editorSession?.withSendAll("文字检测_取消全选")?.commit()
        } else {
            editorSession?.withSendAll("文字检测_一键全选")?.commit()
        }
    }

    // ================= 公共方法 =================

    override fun setVisible(visible: Boolean) {
        super.setVisible(visible)
        // Clearing the flag stops draw from painting the magnifier until the next stroke starts.
        erasing = false
    }

    override fun setBrushSize(size: Int) {
        // Re-applies the effect only when strokes exist; with an empty path group a size change
        // does nothing here.
        if (maskData.pathGroup.isNotEmpty()) {
            eraseMode?.runAddEffect(size, 0)
            eraseMode?.apply()
        }
    }

    private fun onEraseToggled(on: Boolean) {
        setSelectAllState(on)
    }
    override fun onBrushSizeChanged(processSize: Int) {
        // Runs on every progress change so the preview follows the slider; the value is stored
        // only in onSeekFinished.
        eraseMode?.updateStrokeWidth(processSize)
        eraseMode?.renderContent?.refresh()
    }

    private fun onSeekFinished() {
        // Persists the final slider position when tracking stops (wired through
        // stopTrackingCallback).
        SettingsStore.eraseStrokeWidth = binding.isbSeekBar.progress.toFloat()
    }

    override fun releaseCopyPath() {

    }

    private fun onBrushSelected(type: Int) {
        (activity as? EraseActivity)?.onEffectSelected(type)
    }

    private fun onPointerUp(hasErasedContent: Boolean) {
        setSelectAllState(hasErasedContent)
    }
    fun undo2() {
        eraseMode?.snapshotUndoState()
    }

    fun onToolTypeChanged(type: Int) {
        // Types other than MODE_OFF and MODE_ON leave selectMode unchanged.
        when (type) {
            ToolConfig.MODE_OFF -> {
                // 切换到画笔模式时，关闭文字框选择
                eraseMode?.selectMode = false
            }

            ToolConfig.MODE_ON -> {
                // 切换到文字框选择模式时，开启文字框选择
                eraseMode?.selectMode = true
            }
        }
    }

    override fun onContentAttached(content: BaseEraseRenderer) {}

    override fun getUndoStack(): TransitionInfo? = undo()

    /** Erase mode draws with the brush; otherwise text boxes are selected */
    override fun setEraseMode(isEraseMode: Boolean) =
        onToolTypeChanged(if (isEraseMode) ToolConfig.MODE_OFF else ToolConfig.MODE_ON)

    override fun setStrokeWidth5(eraser8Size: Int) = onBrushSizeChanged(eraser8Size)

    override fun onAutoTextToggle(enabled: Boolean) {
        // The flag is stored inverted: enabling auto text sets autoRectDisabled to false.
        eraseMode?.autoRectDisabled = !enabled
    }

    fun setDetectEnabled(enabled: Boolean) {
        eraseMode?.setLongPressMode(enabled)
    }

    fun getCurrentEffect(): Int? = eraseMode?.getEffectType()

    fun hasSelection(): Boolean? = eraseMode?.hasSelectedTextRect()

    /**
     * If the last path is not a subtractive (style 2) stroke, the result is simply whether any
     * path exists. Only when erasing strokes come last are the pixels checked, because they may
     * have removed everything drawn earlier.
     */
    override suspend fun awaitFinish(): Boolean? {
        if (maskData.pathGroup.isEmpty() || maskData.pathGroup.last().styleValue != 2) {
            return maskData.pathGroup.isNotEmpty()
        }

        // With only style-2 paths nothing was ever drawn, so nothing can remain: [erase] gives
        // false, while [stroke, erase] goes on to be rasterised.
        if (!maskData.pathGroup.any { it.styleValue == 1 || it.styleValue == 0 }) return false

        // 裁剪路径到 bitmap 边界
        maskData.pathGroup.computeBounds(clipRect, unionRect)
        tempRect.set(0f, 0f, viewWidth, viewHeight)
        clipRect.intersect(tempRect)
        unionRect.intersect(tempRect)

        // Example: clip spans x 10..50 and union spans x 30..90, which gives drawBounds x 10..90
        // and a bitmap 80 pixels wide.
        drawBounds = RectF(clipRect).apply { union(unionRect) }
        val bw = drawBounds.width().roundToInt()
        val bh = drawBounds.height().roundToInt()

        // A zero or negative size cannot back a bitmap, so this is treated as nothing left.
        if (bw <= 0 || bh <= 0) return false

        val c = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888)
        ImageUtils3.obtainCanvas().also { dc ->
            dc.setBitmap(c)
            // The bitmap's origin is drawBounds' top-left corner, so paths are shifted by minus
            // that corner.
            dc!!.withTranslation(-drawBounds.left, -drawBounds.top) {
                maskData.pathGroup.forEach { entry ->
                    when (entry.styleValue) {
                        0 -> paint.style = Paint.Style.FILL
                        1 -> paint.style = Paint.Style.STROKE
                        else -> paint.style = Paint.Style.STROKE
                    }
                    paint.strokeWidth = entry.width
                    if (entry.styleValue == 2) {
                        // DST_OUT clears pixels already drawn under the path, so order matters: an
                        // erase stroke removes only strokes drawn before it.
                        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
                        drawPath(entry.pathObject, paint)
                        // The paint is shared across entries, so the mode must be reset before the
                        // next additive path.
                        paint.xfermode = null
                    } else {
                        drawPath(entry.pathObject, paint)
                    }
                }
            }
        }
        val empty = Toolkit.isBitmapEmpty(c)
        // The bitmap is recycled right after the check; only the boolean leaves this method.
        c.recycle()

        return !empty
    }

    override fun clearPaths() {
        eraseMode?.confirmEffect(::onEraseFinished)
    }

    private fun onEraseFinished(type: Int) {
        setSelectAllState(false)
        // After an effect is confirmed, toolType 4 with result type 0, or toolType 3, returns the
        // activity to shape MODE_OFF.
        when {
            toolType == 4 && type == 0 ->
                (activity as? EraseActivity)?.selectShape(ToolConfig.MODE_OFF)
            toolType == 3 ->
                (activity as? EraseActivity)?.selectShape(ToolConfig.MODE_OFF)
        }
    }

    override fun initialize() {}

    override fun attachContent(content: BaseEraseRenderer) {
        try {
            // Any exception while building or wiring EraseMode is logged, and the tool is left
            // detached.
            eraseMode = EraseMode(content, maskData, activity, multiSelect)
            eraseMode?.changeEffectType(toolType)
            eraseMode?.textDetectCallback = { onEraseToggled(it) }
            binding.isbSeekBar.apply {
                setOnSeekBarChangeListener(eraseMode)
                progress = progress
            }
            eraseMode?.stopTrackingCallback = { onSeekFinished() }
            eraseMode?.failureCallback = { onBrushSelected(it) }
        } catch (e: Exception) {
            LogUtils.e("test_", e)
        }
    }

    fun onMotionEvent(event: MotionEvent) {
        eraseMode?.handleTouch(event)
    }

    /**
     * Always returns true, so this tool consumes every event while content is absent as well.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val eraseContent = content
        if (eraseContent != null) {
            // 类型 4 下抬手时按点击位置选择
            if (toolType == 4 && !isVisible && event.action == MotionEvent.ACTION_UP) {
                // Returns early, so this up event neither ends erasing nor moves the magnifier.
                eraseMode?.textModeTouch(PointF(event.x, event.y)) { onPointerUp(it) }
                return true
            }
            if (event.action == MotionEvent.ACTION_DOWN) {
                // The magnifier zoom follows the brush radius at each stroke start and falls back
                // to 100 with no effect context.
                renderer.zoom = eraseMode?.eraseEffectContext?.radius ?: 100f
            }
            if (event.action == MotionEvent.ACTION_DOWN && !isVisible) {
                touchBounds.set(
                    0f, 0f,
                    eraseContent.getBaseContent().width.toFloat(), eraseContent.getBaseContent().height.toFloat()
                )
                // Maps the base bitmap's size through the content matrix, turning image pixels
                // into screen coordinates for the hit test.
                eraseContent.matrix.mapRect(touchBounds)
            }
            // The flag is only ever set here, never cleared, so later touches outside the bounds
            // do not reset it.
            if (eraseMode?.isTouchInContent() == false && touchBounds.contains(event.x, event.y)) {
                eraseMode?.setTouchInContent(true)
            }
            // Up or cancel ends erasing; down or move starts it only when hidden, inside content
            // and not in type 4.
            if (event.action != MotionEvent.ACTION_DOWN && event.action != MotionEvent.ACTION_MOVE) {
                if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                    erasing = false
                }
            } else if (!isVisible) {
                if (eraseMode?.isTouchInContent() == true && toolType != 4) {
                    erasing = true
                }
            }
            if (erasing && toolType != 4) {
                renderer.updateTouchPosition(event.x, event.y, eraseContent.viewWidth.toInt(), eraseContent.viewHeight.toInt())
            }
            // EraseMode receives every event, including the ones that did not change `erasing`.
            eraseMode?.handleTouch(event)
        }
        return true
    }

    override fun getRedoStack(): TransitionInfo? = null
    override fun getSaveStack(): TransitionInfo? {
        (activity as? EraseActivity)?.updateStackUIMain(false)
        return null
    }
    override fun draw(canvas: Canvas, effectPaint: Paint, path: Path?) {
        // While erasing, the content is drawn twice: once normally and once inside the magnifier
        // shape at the overlay's zoom.
        if (erasing && !isVisible) {
            val overlay = renderer
            super.draw(canvas, effectPaint, path)
            val clipPath = path
            if (clipPath != null) {
                canvas.withClip(clipPath) {
                    eraseMode?.drawOn(this)
                }
            } else eraseMode?.drawOn(canvas)
            // The outer save applies the overlay's own scale and translation and undoes them after
            // the icon is drawn.
            canvas.withSave {
                scale(overlay.matrixScale, overlay.matrixScale)
                translate(overlay.translateX, overlay.translateY)

                // The clip and zoom are scoped by this save and the matching restore, so the icon
                // below is neither clipped nor zoomed.
                save()
                // Offset to shape position
                translate(overlay.offsetX, overlay.offsetY)

                // Clip to shape
                this.clipPath(overlay.shape.path)

                // Position so touchPoint maps to shape center
                translate(
                    overlay.shape.centerX() - overlay.touchPoint.x,
                    overlay.shape.centerY() - overlay.touchPoint.y
                )

                // Apply zoom centered at touchPoint
                scale(
                    overlay.contentScale, overlay.contentScale,
                    overlay.touchPoint.x, overlay.touchPoint.y
                )

                // Background
                if (overlay.fillBackground) {
                    drawPaint(overlay.backgroundPaint)
                }
                // The receiver is the same canvas object, so this draw uses the clip and zoom set
                // above.
                super.draw(canvas, effectPaint, path)
                val clipPath = path
                if (clipPath != null) {
                    canvas.withClip(clipPath) {
                        eraseMode?.drawOn(this)
                    }
                } else eraseMode?.drawOn(canvas)
                restore()

                // Icon at shape position
                save()
                translate(overlay.offsetX, overlay.offsetY)
                if (overlay.showIcon) {
                    overlay.icon?.let { d ->
                        if (overlay.iconScale > 0f) {
                            scale(
                                overlay.iconScale, overlay.iconScale,
                                d.bounds.exactCenterX(), d.bounds.exactCenterY()
                            )
                        }
                        d.draw(this)
                    }
                }
                restore()
            }
        } else {
            // Without an active stroke, only the normal pass is drawn, clipped to path when one is
            // given.
            super.draw(canvas, effectPaint, path)

            val clipPath = path
            if (clipPath != null) {
                canvas.withClip(clipPath) {
                    eraseMode?.drawOn(this)
                }
            } else eraseMode?.drawOn(canvas)
        }
    }
    override fun release() {}
    override fun undo(): TransitionInfo? = null

    // ================= 私有方法 =================

    internal fun setSelectAllState(completed: Boolean = hasErasedContent(), ) {
        // Posted to the UI thread so callbacks from EraseMode can update views from any thread.
        activity.runOnUiThread { updateSelectButton(completed) }
    }

    /**
     * Also the default argument of setSelectAllState, so a call without arguments mirrors
     * EraseMode's all-selected state.
     */
    private fun hasErasedContent() = eraseMode?.isAllSelected() == true

    private fun updateSelectButton(completed: Boolean) {
        if (completed) {
            // The label text doubles as the state; if it already matches, the view updates are
            // skipped.
            if (binding.tvTextSelectedStatus.text == activity.getString(R.string.material_mine_edit_unselect_all)) return
            binding.clTextSelectedStatus.setBackgroundResource(com.ralsato.common_ui.R.drawable.btn_select_bg)
            binding.ivTextSelectedStatus.setImageResource(R.drawable.ic_erase_text_select)
            binding.tvTextSelectedStatus.setText(R.string.material_mine_edit_unselect_all)
            binding.tvTextSelectedStatus.setTextColor(Color.WHITE)
        } else {
            if (binding.tvTextSelectedStatus.text == activity.getString(R.string.material_mine_edit_one_select_all)) return
            binding.clTextSelectedStatus.setBackgroundResource(com.ralsato.common_ui.R.drawable.btn_no_select_bg)
            binding.ivTextSelectedStatus.setImageResource(R.drawable.ic_erase_text_no_select)
            binding.tvTextSelectedStatus.setText(R.string.material_mine_edit_one_select_all)
            binding.tvTextSelectedStatus.setTextColor(
                activity.getColor(R.color.base_icon_text_select_color)
            )
        }
    }

    /**
     * Source-only retention; only the two constants are used, as the values for onToolTypeChanged.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ToolConfig {
        companion object {
            const val MODE_OFF = 0       // 关闭文字框选择
            const val MODE_ON = 1        // 开启文字框选择
        }
    }
}
