/*
 * Bends a text layer's text along a path chosen from five shapes, whose strength is set with one
 * of two seek bars. begin builds the shape list and wires both bars and the on/off switch,
 * restoring the shape and value stored on the layer. onRenderContent resyncs that UI when a
 * different layer is selected, and prepareHide installs the switch listener. The shared fields
 * pathType, pathTextWidth and textHeight tie the pieces together: updateTextLayoutSize must
 * measure the text before applyProgress hands off to a per-shape builder. Each builder writes the
 * Path, its offset and flags onto the layer's textSpan, then calls updateLayout and refreshLayer.
 */
package com.ralsato.graft.controller.text

import analytics.Analytics
import android.animation.ValueAnimator
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.text.Layout
import android.text.SpannableStringBuilder
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.card.CardImageView
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.graft.R
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.delegate.LayerIconDelegate
import com.ralsato.graft.blend.delegate.TextLayerDelegate
import com.ralsato.graft.databinding.GraftCtlTextPathBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import kotlin.math.absoluteValue
import kotlin.math.sqrt

/**
 * Acts as the progress listener for both curveSeekBar and curveShapeSeekBar; begin registers it on
 * each.
 */
class TextPathController(activity: AppCompatActivity, rootLayout: View, binding: IncludeGraftControllerBinding,
                         renderContentBindView: RenderHost, showAnimListener: Function1<ValueAnimator, Unit>,
                         hideAnimListener: Function1<ValueAnimator, Unit>) :
    BaseTextStyleController<GraftCtlTextPathBinding>(activity, rootLayout, binding, renderContentBindView, showAnimListener,
        hideAnimListener), IndicatorSeekBar.OnProgressListener {

    /**
     * Called with the switch state after the switch listener in prepareHide has updated the layer.
     */
    var checkedListener: ((Boolean) -> Unit)? = null

    private var pathAdapter: Adapter? = null
    /**
     * Selected shape index, equal to a SHAPE_* constant and to the adapter position; -1 means path
     * text is off and no shape is selected.
     */
    private var pathType = 0

    /**
     * Last layer this controller drew a path on; its span's showPath is cleared when another layer
     * takes over.
     */
    private var blendLayer: RenderLayer? = null

    val statsLogger by lazy { Analytics.buriedPoint("TextEditingEventStatistics") }

    /**
     * Stays true until begin has once turned on the default flat arc; after that, begin only
     * restores the bars.
     */
    private var initPending: Boolean = true

    /**
     * Largest side of the square and triangle at full progress: a 1080-wide area minus the padding
     * on both sides.
     */
    private var maxWidth = 1080 - LayerIconDelegate.defaultPadding * 2
    /**
     * Measured by updateTextLayoutSize; these defaults only apply before the first measurement.
     */
    private var pathTextWidth = 500f
    private var textHeight = 50f

    /**
     * Limits the incompatibility toast to one per begin; begin sets it back to true.
     */
    private var warnEnabled = true

    override val containerId: Int
        get() = R.id.childToolLayout

    override val stubId: Int
        get() = R.id.blend_text_path

    override val titleRes: Int
        get() = 0

    override val layoutRes: Int
        get() = R.layout.graft_ctl_text_path

    override val rootId: Int
        get() = R.id.graft_text_path_sub

    /**
     * Clears showPath on the previous layer, then adopts the new layer and shows the bar and
     * selection that match its stored shape. Always returns true.
     */
    override fun onRenderContent(renderContent: RenderContent, layer: RenderLayer?): Boolean {
        blendLayer?.getDelegateAs(TextLayerDelegate::class.java)?.apply {
            textSpan.showPath = false
        }

        blendLayer = layer

        layer?.getDelegateAs(TextLayerDelegate::class.java)?.apply {
            if (textSpan.isPathText) {
                pathAdapter?.setPosition(textSpan.pathTextType)
                pathType = textSpan.pathTextType

                // Square and triangle store pathIsShape, and their value lives on curveShapeSeekBar;
                // the other shapes use curveSeekBar.
                if (textSpan.pathIsShape) {
                    mBinding?.curveShapeSeekBar?.visibility = View.VISIBLE
                    mBinding?.curveSeekBar?.visibility = View.GONE
                    mBinding?.curveShapeSeekBar?.isbSeekBar?.setProgress(textSpan.pathValue, true)
                } else {
                    mBinding?.curveShapeSeekBar?.visibility = View.GONE
                    mBinding?.curveSeekBar?.visibility = View.VISIBLE
                    mBinding?.curveSeekBar?.isbSeekBar?.setProgress(textSpan.pathValue, true)
                }
            } else {
                // Not path text: no icon is selected, the curve bar is reset to 0, and the curve
                // bar is shown in place of the shape bar.
                pathAdapter?.setPosition(-1)
                pathType = -1
                mBinding?.curveSeekBar?.isbSeekBar?.setProgress(0f, true)
                mBinding?.curveShapeSeekBar?.visibility = View.GONE
                mBinding?.curveSeekBar?.visibility = View.VISIBLE
            }
        }

        return true
    }

    /**
     * The listener is set up here and stays in place; it fires only when the switch state actually
     * changes.
     */
    override fun prepareHide() {
        mBinding?.apply {
            showPathTextSwitch.setOnCheckedChangeListener { _, isChecked ->
                warnIncompatiblePathText()
                resolveCurrentLayer()?.apply {
                    getDelegateAs(TextLayerDelegate::class.java)?.apply {
                        textSpan.isPathText = isChecked
                        secondarySpan.isPathText = isChecked

                        textSpan.pathTextType = pathType
                        secondarySpan.pathTextType = pathType

                        // Arc, flag and grow (0..2) are centered. A pathType of -1 also passes
                        // this check, which is consistent because it becomes arc just below.
                        if (isChecked && pathType <= SHAPE_GROW) {
                            textSpan.textPaint.textAlign = Paint.Align.CENTER
                            secondarySpan.textPaint.textAlign = Paint.Align.CENTER
                        } else {
                            textSpan.textPaint.textAlign = Paint.Align.LEFT
                            secondarySpan.textPaint.textAlign = Paint.Align.LEFT
                        }

                        // Switching on with no shape selected defaults to arc and re-measures.
                        // applyProgress(null) then makes applyArcPath read the curve bar and
                        // overwrite the -1 pathTextType stored above.
                        if (isChecked && pathType == -1) {
                            pathType = 0
                            pathAdapter?.setPosition(pathType)

                            updateTextLayoutSize()
                            applyProgress(null)
                        }

                        updateLayout()

                        if (!isChecked) {
                            statsLogger.withSendAll("变形-关").commit()
                        }

                        refreshLayer()
                    }
                }

                // Turning path text on clears the same three styles that warnIncompatiblePathText
                // warns about.
                resolveCurrentLayer()?.apply {
                    getDelegateAs(TextLayerDelegate::class.java)?.apply {
                        if (isChecked) {
                            textBubble.showBackgroundColor = false
                            strikethrough = false
                            underline = false
                        }
                    }
                }

                checkedListener?.invoke(isChecked)
            }
        }
    }

    override fun onResetAnimationEnd() {
    }

    /**
     * The work only runs when the dispatchBack callback delivers 1.
     */
    override fun begin(delegateObserver: DelegateObserver) {
        animateScale = false

        dispatchBack {
            if (it == 1) {
                warnEnabled = true

                mBinding?.apply {
                    // Reads the stored value and shape; a layer that isn't path text reports shape
                    // -1, so no icon is selected.
                    var pathValue = 0f
                    resolveCurrentLayer()?.getDelegateAs(TextLayerDelegate::class.java)?.apply {
                        pathValue = textSpan.pathValue
                        pathType = textSpan.pathTextType
                        if (!textSpan.isPathText) {
                            pathType = -1
                        }
                    }

                    // A new adapter is built on each begin, seeded with the restored selection.
                    pathAdapter = Adapter(pathType)
                    // On an icon tap: warn, select, re-measure (square and triangle raise the
                    // width to a minimum), log the shape, rebuild the path from the bar that
                    // belongs to the shape, and switch on. pathType is already 0 or more, so the
                    // switch listener won't fall back to arc.
                    pathAdapter?.setOnItemClickListener { _, _, position ->
                        warnIncompatiblePathText()

                        pathAdapter?.setPosition(position)
                        pathType = position
                        updateTextLayoutSize()

                        when (pathType) {
                            SHAPE_ARC -> {
                                statsLogger.withSendAll("变形-弧形").commit()
                            }
                            SHAPE_FLAG -> {
                                statsLogger.withSendAll("变形-旗形").commit()
                            }
                            SHAPE_GROW -> {
                                statsLogger.withSendAll("变形-增形").commit()
                            }
                            SHAPE_SQUARE -> {
                                statsLogger.withSendAll("变形-方形").commit()
                            }
                            SHAPE_TRIANGLE -> {
                                statsLogger.withSendAll("变形-三角形").commit()
                            }
                        }

                        // Each shape uses its own bar: curveShapeSeekBar for square and triangle,
                        // curveSeekBar for the rest. The matching bar's current progress is applied to
                        // the new shape.
                        if (pathType > SHAPE_GROW) {
                            curveShapeSeekBar.visibility = View.VISIBLE
                            curveSeekBar.visibility = View.GONE
                            applyProgress(curveShapeSeekBar.isbSeekBar)
                            showPathTextSwitch.isChecked = true
                        } else {
                            curveShapeSeekBar.visibility = View.GONE
                            curveSeekBar.visibility = View.VISIBLE
                            applyProgress(curveSeekBar.isbSeekBar)
                            showPathTextSwitch.isChecked = true
                        }
                    }

                    pathTextRecyclerView.adapter = pathAdapter
                    pathTextRecyclerView.layoutManager =
                        LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

                    curveSeekBar.onSeekBarChangeListener = this@TextPathController
                    curveShapeSeekBar.onSeekBarChangeListener = this@TextPathController

                    // Passes this controller and the observer into the binding.
                    textPathController = this@TextPathController
                    this.delegateObserver = delegateObserver

                    // First open of an arc layer whose value is 0: switch on, measure, center, and
                    // build the flat arc from the curve bar once.
                    if (initPending && pathValue == 0f && pathType == SHAPE_ARC) {
                        showPathTextSwitch.isChecked = true
                        updateTextLayoutSize()

                        resolveCurrentLayer()?.apply {
                            getDelegateAs(TextLayerDelegate::class.java)?.apply {
                                textSpan.textPaint.textAlign = Paint.Align.CENTER
                                secondarySpan.textPaint.textAlign = Paint.Align.CENTER
                            }
                        }

                        applyProgress(curveSeekBar.isbSeekBar)
                        initPending = false
                    } else {
                        // Otherwise only the bars are restored, without rebuilding the path; only
                        // the square and triangle branch changes bar visibility here.
                        if (pathType > SHAPE_GROW) {
                            curveShapeSeekBar.visibility = View.VISIBLE
                            curveSeekBar.visibility = View.GONE
                            curveShapeSeekBar.isbSeekBar.setProgress(pathValue, true)
                        } else {
                            curveSeekBar.isbSeekBar.setProgress(pathValue, true)
                        }
                    }

                    // Remembered so that the next onRenderContent can clear this layer's showPath.
                    blendLayer = resolveCurrentLayer()
                }
            }
        }
    }

    /**
     * 第一行文字的边界,用于获取文字行高
     */
    private var lineBounds = Rect()

    /**
     * Scratch rectangles reused on every rebuild; pathBounds receives the exact curve bounds used
     * for the vertical offsets.
     */
    private val shapeRect = RectF()
    private val pathBounds = RectF()

    /**
     * Measures the text as a single line and sets pathTextWidth and textHeight for the builders;
     * call it before applyProgress whenever the text or shape changes.
     */
    fun updateTextLayoutSize() {
        resolveCurrentLayer()?.apply {
            getDelegateAs(TextLayerDelegate::class.java)?.apply {
                val sb = SpannableStringBuilder(textSpan.get())

                // 换行符替换为空格,按单行测量文字宽度
                val deleteList = mutableListOf<Int>()
                var index = 0
                sb.forEach {
                    if (it == '\n') {
                        deleteList.add(index)
                    }
                    index++
                }
                deleteList.asReversed().forEach {
                    sb.replace(it, it + 1, " ")
                }

                // The desired width is rounded up by 1px so that a StaticLayout built at the
                // truncated int width still fits the line.
                pathTextWidth = Layout.getDesiredWidth(sb, textSpan.textPaint) + 1f

                // textHeight comes from the bounds of the first line at that width; with no lines,
                // the previous textHeight is kept.
                val staticLayout = textSpan.getStaticLayout(pathTextWidth.toInt())
                if(staticLayout.lineCount > 0) {
                    staticLayout.getLineBounds(0, lineBounds)
                    textHeight = lineBounds.height().toFloat()
                }

                // Square and triangle need a minimum width, measured from a fixed sample string.
                // For example, with a minimum of 200, a square uses 200 and a triangle uses 150
                // (3/4 of it); arc, flag and grow are left unchanged.
                val minWidth = Layout.getDesiredWidth("最小长度", textSpan.textPaint) + 1f
                if (pathTextWidth < minWidth && pathType > SHAPE_GROW) {
                    if (pathType == SHAPE_SQUARE) {
                        pathTextWidth = minWidth
                    } else if (pathType == SHAPE_TRIANGLE) {
                        pathTextWidth = minWidth / 4f * 3f
                    }
                }

                updateLayout()
            }
        }
    }

    /**
     * Only user drags rebuild the path; setProgress calls made while restoring in begin or
     * onRenderContent don't.
     */
    override fun onProgressChanged(
        seekBar: IndicatorSeekBar,
        progress: Float,
        fromUser: Boolean
    ) {
        if (fromUser) {
            applyProgress(seekBar)
        }
    }

    /**
     * When a drag starts, path text is prepared: warn, re-measure, default to arc if no shape is
     * selected, switch on, and set alignment (centered for 0..2, left for square and triangle).
     */
    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
        warnIncompatiblePathText()
        updateTextLayoutSize()

        if (pathType == -1) {
            pathAdapter?.setPosition(0)
            pathType = 0
        }

        mBinding?.showPathTextSwitch?.isChecked = true

        resolveCurrentLayer()?.apply {
            getDelegateAs(TextLayerDelegate::class.java)?.apply {
                if (pathType <= SHAPE_GROW) {
                    textSpan.textPaint.textAlign = Paint.Align.CENTER
                    secondarySpan.textPaint.textAlign = Paint.Align.CENTER
                } else {
                    textSpan.textPaint.textAlign = Paint.Align.LEFT
                    secondarySpan.textPaint.textAlign = Paint.Align.LEFT
                }
            }
        }
    }

    /**
     * Logs once per drag, when the finger lifts.
     */
    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
        statsLogger.withSendAll("变形-弯曲滑动条").commit()
    }

    /**
     * With a null seekBar, each builder reads its own bar: the curve bar for 0..2, the shape bar
     * for 3..4. pathType -1 builds nothing.
     */
    fun applyProgress(seekBar: IndicatorSeekBar?) {
        when (pathType) {
            SHAPE_ARC -> {
                applyArcPath(seekBar)
            }
            SHAPE_FLAG -> {
                applyFlagPath(seekBar)
            }
            SHAPE_GROW -> {
                applyGrowPath(seekBar)
            }
            SHAPE_SQUARE -> {
                applySquarePath(seekBar)
            }
            SHAPE_TRIANGLE -> {
                applyTrianglePath(seekBar)
            }
        }
    }

    /**
     * Treats progress as a percent of the text width, whatever the bar's max is. Example: width
     * 400, progress 50 → control point (200, -200). The curve peaks at y = -100, so the bounds
     * height is 100 and the text is moved down by textHeight + 50. Negative progress bends the
     * curve downward with no extra offset.
     */
    private fun applyArcPath(seekBar: IndicatorSeekBar?) {
        val progressSeekBar = seekBar ?: mBinding?.curveSeekBar?.isbSeekBar ?: return

        val progress = progressSeekBar.progress

        resolveCurrentLayer()?.apply {
            getDelegateAs(TextLayerDelegate::class.java)?.apply {
                textSpan.pathValue = progress
                textSpan.pathTextWidth = pathTextWidth
                textSpan.mPath.reset()
                textSpan.pathTextType = pathType
                secondarySpan.pathTextType = pathType
                textSpan.pathIsShape = false
                textSpan.showPath = true

                // The curve's depth comes from the magnitude of the progress; its sign only picks
                // the direction.
                val dragY = Math.abs(progress)

                if (progress >= 0f) {
                    textSpan.mPath.moveTo(0f, 0f)
                    if (progress == 0f) {
                        textSpan.mPath.quadTo(pathTextWidth / 2f, 0f, pathTextWidth, 0f)
                    } else {
                        textSpan.mPath.quadTo(pathTextWidth / 2f, -(dragY / 100f * pathTextWidth), pathTextWidth, 0f)
                    }

                    textSpan.mPath.computeBounds(pathBounds, true)
                    textSpan.pathTextTranslate.set(0f, textHeight + pathBounds.height() / 2)
                    textSpan.textLineHeight = 0f
                } else {
                    // textLineHeight is set to 0 before it is used as the baseline, so the curve
                    // starts and ends at y = 0.
                    textSpan.textLineHeight = 0f
                    textSpan.mPath.moveTo(0f, - textSpan.textLineHeight)

                    textSpan.mPath.quadTo(pathTextWidth / 2f, pathTextWidth * (dragY / 100f) - textSpan.textLineHeight, pathTextWidth, - textSpan.textLineHeight)

                    textSpan.mPath.computeBounds(pathBounds, true)
                    textSpan.pathTextTranslate.set(0f, textHeight)
                }

                updateLayout()
                refreshLayer()
            }
        }
    }

    /**
     * Builds an S-shaped wave from two quadratic halves whose control points lie 200 * percent
     * above and below the baseline. Example: max 100, progress 50 → controls at -100 and +100,
     * peaks at ±50, bounds height 100, offset textHeight + 25.
     */
    private fun applyFlagPath(seekBar: IndicatorSeekBar?) {
        val progressSeekBar = seekBar ?: mBinding?.curveSeekBar?.isbSeekBar ?: return

        val maxValue = progressSeekBar.maxValue
        val progress = progressSeekBar.progress

        // A progress of 0 gives 0 directly, even if maxValue is 0.
        val percent = if(progress == 0f) 0f else progress / maxValue

        resolveCurrentLayer()?.apply {
            getDelegateAs(TextLayerDelegate::class.java)?.apply {
                textSpan.pathTextWidth = pathTextWidth
                textSpan.pathValue = progress
                textSpan.textLineHeight = 0f
                textSpan.pathTextType = pathType
                secondarySpan.pathTextType = pathType
                textSpan.pathIsShape = false
                textSpan.showPath = true

                textSpan.mPath.reset()

                textSpan.mPath.moveTo(0f, 0f)
                textSpan.mPath.quadTo(pathTextWidth / 4f, - 200f * percent, pathTextWidth / 2f, 0f)
                textSpan.mPath.quadTo(pathTextWidth / 4f * 3f, 200f * percent, pathTextWidth, 0f)

                textSpan.mPath.computeBounds(pathBounds, true)
                textSpan.pathTextTranslate.set(0f, textHeight + pathBounds.height() / 4f)

                updateLayout()
                refreshLayer()
            }
        }
    }

    /**
     * Builds a rising line: it starts y below the baseline, crosses it at mid-width and ends y
     * above it, with y = percent * width/4. Example: width 400 at full progress → from (0,100)
     * through (200,0) to (400,-100). absoluteValue keeps the control x values inside the width
     * when progress is negative.
     */
    private fun applyGrowPath(seekBar: IndicatorSeekBar?) {
        val progressSeekBar = seekBar ?: mBinding?.curveSeekBar?.isbSeekBar ?: return

        val maxValue = progressSeekBar.maxValue
        val progress = progressSeekBar.progress

        val percent = if(progress == 0f) 0f else progress / maxValue
        val y = percent * (pathTextWidth / 4)

        resolveCurrentLayer()?.apply {
            getDelegateAs(TextLayerDelegate::class.java)?.apply {
                textSpan.pathValue = progress
                textSpan.pathTextWidth = pathTextWidth
                textSpan.textLineHeight = 0f
                textSpan.pathTextType = pathType
                secondarySpan.pathTextType = pathType
                textSpan.showPath = true
                textSpan.pathIsShape = false

                textSpan.mPath.reset()

                textSpan.mPath.moveTo(0f, y)
                textSpan.mPath.quadTo(2 * y.absoluteValue, y, pathTextWidth / 2, 0f)
                textSpan.mPath.quadTo(pathTextWidth - 2 * y.absoluteValue, -y, pathTextWidth, -y)

                textSpan.mPath.computeBounds(pathBounds, true)
                textSpan.pathTextTranslate.set(0f, textHeight + pathBounds.height() / 2)

                updateLayout()
                refreshLayer()
            }
        }
    }

    /**
     * Builds a clockwise square at the origin whose side runs from width/4 at 0 up to maxWidth at
     * full progress. Example: width 400 at 0 → side 100. The text is only moved down by half the
     * line height.
     */
    private fun applySquarePath(seekBar: IndicatorSeekBar?) {
        val progressSeekBar = seekBar ?: mBinding?.curveShapeSeekBar?.isbSeekBar ?: return

        val maxValue = progressSeekBar.maxValue
        val progress = progressSeekBar.progress

        val percent = if(progress == 0f) 0f else progress / maxValue

        val value = pathTextWidth / 4f
        val y = value + (maxWidth - value) * percent

        resolveCurrentLayer()?.apply {
            getDelegateAs(TextLayerDelegate::class.java)?.apply {
                textSpan.pathValue = progress
                textSpan.pathTextWidth = pathTextWidth
                textSpan.textLineHeight = 0f
                textSpan.pathTextType = pathType
                secondarySpan.pathTextType = pathType
                textSpan.showPath = true
                textSpan.pathIsShape = true

                textSpan.mPath.reset()

                // pathIsShape (set above) is what makes onRenderContent show the shape bar for
                // this layer.
                shapeRect.set(0f, 0f, y, y)
                textSpan.mPath.addRect(shapeRect, Path.Direction.CW)
                textSpan.pathTextTranslate.set(0f, textHeight / 2)

                updateLayout()
                refreshLayer()
            }
        }
    }

    /**
     * Builds an equilateral triangle whose edge z runs from width/3 up to maxWidth. The path
     * starts at the apex, goes to the right base corner, then the left one, and closes.
     */
    private fun applyTrianglePath(seekBar: IndicatorSeekBar?) {
        val progressSeekBar = seekBar ?: mBinding?.curveShapeSeekBar?.isbSeekBar ?: return

        val maxValue = progressSeekBar.maxValue
        val progress = progressSeekBar.progress

        val percent = if(progress == 0f) 0f else progress / maxValue
        val value = pathTextWidth / 3f
        val z = value + (maxWidth - value) * percent

        resolveCurrentLayer()?.apply {
            getDelegateAs(TextLayerDelegate::class.java)?.apply {
                textSpan.pathValue = progress
                textSpan.pathTextWidth = pathTextWidth
                textSpan.textLineHeight = 0f
                textSpan.pathTextType = pathType
                secondarySpan.pathTextType = pathType
                textSpan.showPath = true
                textSpan.pathIsShape = true

                textSpan.mPath.reset()
                textSpan.mPath.moveTo(z / 2f, -z / 2f * sqrt(3f))
                textSpan.mPath.lineTo(z, 0f)
                textSpan.mPath.lineTo(0f, 0f)
                textSpan.mPath.close()

                // The apex sits z*√3/2 above the base, so the text is moved down by that height
                // plus half the line height. Example: z = 200 → about 173.2 + textHeight/2.
                textSpan.pathTextTranslate.set(0f, z / 2f * sqrt(3f) + textHeight / 2)

                updateLayout()
                refreshLayer()
            }
        }
    }

    /**
     * Shows the toast at most once per begin, when the layer has a background color or
     * strikethrough or underline, the styles that turning the switch on clears.
     */
    private fun warnIncompatiblePathText() {
        resolveCurrentLayer()?.apply {
            getDelegateAs(TextLayerDelegate::class.java)?.apply {
                if (warnEnabled
                    && (secondarySpan.showTextBgColor
                            || textSpan.strikethroughText || textSpan.underlineText)
                ) {
                    warnEnabled = false

                    ToastUtils.showShort(R.string.graft_text_title_blend_text_tool_path_incompatible1)
                }
            }
        }
    }

    /**
     * Hides the color picker overlay if it is showing and refreshes the view host before the base
     * reset runs.
     */
    override fun resetWithCallback(callback: ((Int) -> Unit)?) {
        if (isPickColorEnabled && pickColorView.visibility == View.VISIBLE) {
            pickColorView.visibility = View.INVISIBLE
            renderContent?.refreshViewHost()
        }
        super.resetWithCallback(callback)
    }

    /**
     * The five icons are listed in SHAPE_* order, so an adapter position equals a shape index. A
     * selectedPosition of -1 highlights none.
     */
    class Adapter(var selectedPosition: Int = SHAPE_ARC) :
        BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_path_text) {

        init {
            setNewInstance(mutableListOf(
                R.drawable.ic_path_text1,
                R.drawable.ic_path_text2,
                R.drawable.ic_path_text3,
                R.drawable.ic_path_text4,
                R.drawable.ic_path_text5
            ))
        }

        override fun convert(holder: BaseViewHolder, item: Int) {
            val icon = holder.getView<CardImageView>(R.id.riv_item_img)

            icon.setImageResource(item)

            // Selection is compared with the holder's layout position, not with the item, because
            // each item is a drawable id.
            icon.isSelected = selectedPosition == holder.layoutPosition
        }

        /**
         * setPosition passes a payload, so rebinding goes through this overload, which only
         * toggles selection and doesn't reload the image.
         */
        override fun convert(holder: BaseViewHolder, item: Int, payloads: List<Any>) {
            super.convert(holder, item, payloads)

            val icon = holder.getView<CardImageView>(R.id.riv_item_img)
            icon.isSelected = selectedPosition == holder.layoutPosition
        }

        fun setPosition(position: Int) {
            selectedPosition = position
            notifyItemRangeChanged(0, itemCount, false)
        }
    }

    /**
     * The order matters: values above SHAPE_GROW use the shape bar and left alignment; the rest
     * use the curve bar and are centered.
     */
    companion object {
        const val SHAPE_ARC = 0
        const val SHAPE_FLAG = 1
        const val SHAPE_GROW = 2
        const val SHAPE_SQUARE = 3
        const val SHAPE_TRIANGLE = 4
    }
}
