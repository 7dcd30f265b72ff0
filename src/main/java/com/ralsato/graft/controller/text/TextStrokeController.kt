/*
 * Runs the text stroke panel: a color list, a width seekbar, an alpha seekbar and an on/off
 * switch, each writing stroke settings into the selected text layer. Edits go to the layer's
 * TextBubbleDecorator when it has one, otherwise to its TextLayerDelegate, and an update call then
 * redraws it. prepareHide wires the seekbar listeners and builds the color adapter. begin then
 * attaches the delegate observer and registers the switch listener, and it syncs the controls from
 * the layer's span once the back-dispatch state becomes 1. resetWithCallback closes an open picker
 * and detaches the switch listener before the base reset runs.
 */
package com.ralsato.graft.controller.text

import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.Analytics
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.graft.R
import com.ralsato.graft.adapter.GraftOutlineAdapter
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.blend.delegate.TextBubbleDecorator
import com.ralsato.graft.blend.delegate.TextLayerDelegate
import com.ralsato.graft.databinding.GraftCtlTextStrokeBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding

/**
 * strokeEnabled picks which of the two sync paths begin takes and gates the analytics events;
 * onPickerOpened and onPickerClosed are called with 1 when the eyedropper starts and when it
 * delivers a color.
 */
class TextStrokeController(
    activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    private val onPickerClosed: ((shouldShowSubViews: Int) -> Unit)? = null,
    private val onPickerOpened: ((shouldHideSubViews: Int) -> Unit)? = null,
    var strokeEnabled: Boolean? = false,
) :
    BaseTextStyleController<GraftCtlTextStrokeBinding>(
        activity,
        rootLayout,
        DB,
        renderContentBindView,
        showAnimListener,
        hideAnimListener
    ),
    IndicatorSeekBar.OnProgressListener {
    /**
     * Stays null until prepareHide runs, so the safe calls on it in begin and resetWithCallback do
     * nothing before then.
     */
    private var outlineAdapter: GraftOutlineAdapter? = null

    val eventStatistics: Analytics.BuriedPoint by lazy { Analytics.buriedPoint("TextEditingEventStatistics") }
    /**
     * Only the first sync in strokeEnabled mode forces the switch on, with width 3 and a red
     * border; later syncs read showTextStroke from the span instead.
     */
    var firstApply = true

    override val rootId: Int
        get() = R.id.graft_text_stroke_sub

    override val stubId: Int
        get() = R.id.blend_text_stroke

    override val titleRes: Int
        get() = 0

    override val containerId: Int get() = R.id.childToolLayout

    override val layoutRes: Int
        get() = R.layout.graft_ctl_text_stroke

    override fun prepareHide() {
        binding?.apply {
            // Both seekbars share this controller as listener; onProgressChanged and
            // onStopTrackingTouch tell them apart by their tag.
            strokeWidthSeekbar.onSeekBarChangeListener = this@TextStrokeController
            strokeAlphaSeekbar.onSeekBarChangeListener = this@TextStrokeController
            strokeColorList.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                outlineAdapter = GraftOutlineAdapter(context, false, true).apply {
                    setOnItemClickListener { adapter, view, position -> onOutlineItemClick(this, adapter, view, position) }
                }.also {
                    adapter = it
                }
            }
        }
    }

    private fun onOutlineItemClick(adapter: GraftOutlineAdapter, baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        try {
            // Position 0 starts the eyedropper, 1 opens the palette overlay, and every later
            // position is a preset swatch; any exception is printed and swallowed, leaving the
            // layer as it was up to that point.
            when (position) {
                0 -> {
                    onPickerOpened?.invoke(1)
                    pickColorView.startPickColor { color -> clearStrokeSelection(adapter, color) }
                }

                1 -> {
                    showPaletteOverlay()
                }

                else -> {
                    adapter.getItem(position).color?.toInt()?.let { color ->
                        binding?.showStrokeSwitch?.isChecked = true
                        // The switch is checked first, which can fire onStrokeCheckedChanged and
                        // push the width seekbar's value before the swatch color is set.
                        val target = resolveCurrentLayer()?.getDelegateAs(TextBubbleDecorator::class.java)
                            ?: resolveCurrentLayer()?.getDelegateAs(TextLayerDelegate::class.java)
                        target?.apply {
                            setUseStrokeColor(true)
                            setBorderColor(color).update()
                            // The swatch position is stored on the span so begin can re-select it
                            // when the panel reopens.
                            span.edgeColorIndex = position
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A picked color matches no swatch, so both the stored index on the span and the adapter
     * selection become -1 before onPickerClosed gets 1.
     */
    private fun clearStrokeSelection(adapter: GraftOutlineAdapter, color: Int) {
        binding?.showStrokeSwitch?.isChecked = true
        val target = resolveCurrentLayer()?.getDelegateAs(TextBubbleDecorator::class.java)
            ?: resolveCurrentLayer()?.getDelegateAs(TextLayerDelegate::class.java)
        target?.apply {
            setUseStrokeColor(true)
            setBorderColor(color).update()
            span.edgeColorIndex = -1
        }
        adapter.setSelectIndex(-1)
        onPickerClosed?.invoke(1)
    }

    override fun onResetAnimationEnd() {
    }

    override fun begin(
        delegateObserver: DelegateObserver
    ) {
        attachDelegateObserver(delegateObserver)
        animateScale = false
        binding?.let { binding ->
            binding.showStrokeSwitch.setOnCheckedChangeListener { _, isChecked ->
                onStrokeCheckedChanged(binding, isChecked)

            }
        }
        (delegateObserver?.get() as TextLayerDelegate?)?.let {
            // edgeColorIndex of -1 leaves no swatch selected.
            val selectedColorIndex = it.span.edgeColorIndex
            binding?.strokeColorList?.adapter?.let { adapter -> (adapter as GraftOutlineAdapter).setSelectIndex(selectedColorIndex) }
            // The seekbar moves only when the stored width differs from 3, the value also used
            // when no TextLayerDelegate is found.
            val textStrokeWidth = resolveCurrentLayer()?.getDelegateAs(TextLayerDelegate::class.java)?.span?.textStrokeWidth ?: 3f
            if (textStrokeWidth != 3f) {
                binding?.strokeWidthSeekbar?.isbSeekBar?.setProgress(textStrokeWidth, true)
            }
        }
        // The controls are re-synced only when the back-dispatch callback reports state 1.
        dispatchBack { newState ->
            if (newState == 1) {
                binding?.apply {
                    if (strokeEnabled == true) {
                        resolveCurrentLayer()?.getDelegateAs(TextLayerDelegate::class.java)?.let { borderable ->
                            if (firstApply) {
                                firstApply = false
                                // 默认选中描边开关
                                showStrokeSwitch.isChecked = true
                                borderable.span.textStrokeWidth = 3f
                                borderable.borderColor = Color.RED
                            } else {
                                showStrokeSwitch.isChecked = borderable.span.showTextStroke
                            }
                            strokeWidthSeekbar.isbSeekBar.setProgress(
                                borderable.span.textStrokeWidth,
                                true
                            )
                            // Alpha is stored as 0 to 255 but shown as a percentage: a borderAlpha
                            // of 128 gives 128 / 255 * 100, about 50.2.
                            strokeAlphaSeekbar.isbSeekBar.setProgress(
                                borderable.borderAlpha /
                                        255f * 100f, true
                            )
                            outlineAdapter?.selectColorIndex(borderable.borderColor)
                        }
                    } else {
                        delegateObserver.get()?.span?.apply {
                            strokeWidthSeekbar.isbSeekBar.setProgress(textStrokeWidth, true)
                            (strokeColorList.adapter as? GraftOutlineAdapter)?.apply {
                                if (textStrokeColor == Color.TRANSPARENT) {
                                    selectColorIndex(textStrokeColor)
                                } else if (data.size > 3) {
                                    selectColorIndex(3)
                                } else {
                                    setSelectIndex(-1)
                                }
                            }
                        }
                        setTextStrokeController(this@TextStrokeController)
                        setDelegateObserver(delegateObserver)
                    }
                }
            }
        }
    }

    /**
     * Toggling re-applies the width shown on the seekbar along with the stroke flag, so switching
     * stroke back on restores the visible width; the analytics event is sent only when switching
     * on with strokeEnabled set.
     */
    private fun onStrokeCheckedChanged(binding: GraftCtlTextStrokeBinding, checked: Boolean) {
        // When a bubble decorator exists, the elvis returns it; the apply block runs on whichever
        // delegate is found.
        (resolveCurrentLayer()?.getDelegateAs(TextBubbleDecorator::class.java)
            ?: resolveCurrentLayer()?.getDelegateAs(TextLayerDelegate::class.java))
                ?.apply {
                    setBorderWidth(binding.strokeWidthSeekbar.isbSeekBar.progress)
                    setUseStrokeColor(checked)
                    update()
                }
        if (strokeEnabled == true) {
            if (checked) {
                eventStatistics
                    .withSendAll("水印-样式-描边-显示描边")
                    .commit()
            }
        }
    }


    /**
     * Color from the palette overlay: its alpha byte becomes the border alpha, so 0x80FF0000 gives
     * 128, and the index -1 marks it as not a swatch.
     */
    override fun onPositive(positive: Int) {
        binding?.showStrokeSwitch?.isChecked = true
        val target = resolveCurrentLayer()?.getDelegateAs(TextBubbleDecorator::class.java)
            ?: resolveCurrentLayer()?.getDelegateAs(TextLayerDelegate::class.java)
        target?.let { borderable ->
            borderable.setUseStrokeColor(true)
            borderable.setBorderAlpha(android.graphics.Color.alpha(positive))
            borderable.borderColor = positive
            borderable.span.edgeColorIndex = -1
            borderable.update()
        }
    }

    override fun onProgressChanged(seekBar: IndicatorSeekBar, progress: Float, fromUserTouch: Boolean) {
        // Only user drags write to the layer, so the setProgress calls made in begin do not feed
        // back into it.
        if (fromUserTouch) {
            when (seekBar.tag) {
                // Progress is scaled to 0 to 255 and truncated: progress 50 with maxValue 100
                // gives 127.5, stored as 127.
                R.id.tsb_stroke_alpha -> {
                    (resolveCurrentLayer()?.getDelegateAs(TextBubbleDecorator::class.java)
                        ?: resolveCurrentLayer()?.getDelegateAs(TextLayerDelegate::class.java))
                        ?.let { borderable ->
                            borderable.setBorderAlpha((progress / seekBar.maxValue * 255f).toInt())
                            borderable.update()
                        }
                }

                // Width progress is passed through unscaled, and the result of setBorderWidth is
                // refreshed with onViewAttached instead of update.
                R.id.tsb_stroke_width -> {
                    (resolveCurrentLayer()?.getDelegateAs(TextBubbleDecorator::class.java)
                        ?: resolveCurrentLayer()?.getDelegateAs(TextLayerDelegate::class.java))
                        ?.let { borderable ->
                            borderable.setBorderWidth(progress)?.onViewAttached()
                        }
                }
            }
        }
    }


    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
    }

    /**
     * Releasing either seekbar checks the switch and turns stroke color on, here only on the
     * TextLayerDelegate; with strokeEnabled set, an analytics event is sent per seekbar tag.
     */
    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
        binding?.showStrokeSwitch?.isChecked = true
        resolveCurrentLayer()?.getDelegateAs(TextLayerDelegate::class.java)?.apply {
            setUseStrokeColor(true)
        }
        if (strokeEnabled == true) {
            when (seekBar.tag) {
                R.id.tsb_stroke_width -> {
                    eventStatistics.withSendAll("水印-样式-描边-描边宽度滑动条").commit()
                }

                R.id.tsb_stroke_alpha -> {
                    eventStatistics.withSendAll("水印-样式-描边-不透明度滑动条").commit()
                }
            }
        }
    }

    /**
     * Clears the stored swatch so that the next begin shows no color selected.
     */
    fun resetEdgeColorIndex() {
        resolveCurrentLayer()?.getDelegateAs(TextLayerDelegate::class.java)?.apply {
            span.edgeColorIndex = -1
        }
    }

    override fun resetWithCallback(callback: ((shouldShowSubViews: Int) -> Unit)?) {
        // An open eyedropper is hidden, its selection cleared and the render host refreshed before
        // the panel resets.
        if (isPickColorEnabled && pickColorView.visibility == View.VISIBLE) {
            pickColorView.visibility = View.INVISIBLE
            outlineAdapter?.setSelectIndex(-1)
            renderContent?.refreshViewHost()
        }
        // Detaching the listener first keeps switch changes during the base reset from writing
        // into the layer.
        binding?.showStrokeSwitch?.setOnCheckedChangeListener(null)
        super.resetWithCallback(callback)
    }
}
