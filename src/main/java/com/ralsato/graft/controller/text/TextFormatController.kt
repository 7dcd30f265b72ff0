/*
 * Drives a text formatting panel whose sliders (opacity, size, letter spacing, line height),
 * alignment buttons and bold, italic, underline and strikethrough toggles edit the current layer's
 * text delegate. prepareHide sets each slider's range and registers this controller as the slider
 * listener. begin stores the observer and, when the back-dispatch reports direction 1, either
 * hands the controller to data binding or loads the controls from the TextLayerDelegate and wires
 * their click handlers. Every edit is written to the delegate and then committed. When
 * statisticsEnabled is set, each action also sends a named analytics event.
 */
package com.ralsato.graft.controller.text

import android.animation.ValueAnimator
import android.text.Layout
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import analytics.Analytics
import analytics.Analytics.BuriedPoint
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_ui.seekbar.IndicatorSeekBar.OnProgressListener
import com.ralsato.common_ui.seekbar.RangeConversionFormat
import com.ralsato.graft.R
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.blend.delegate.TextBubbleDecorator
import com.ralsato.graft.blend.delegate.TextLayerDelegate
import com.ralsato.graft.databinding.GraftCtlTextFormatBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding

/**
 * statisticsEnabled selects between two modes of begin: false relies on the binding variables,
 * true syncs the controls by hand and adds analytics events and a larger font size range.
 */
class TextFormatController(
    activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    var statisticsEnabled: Boolean = false
) : BaseTextStyleController<GraftCtlTextFormatBinding>(
    activity,
    rootLayout,
    DB,
    renderContentBindView,
    showAnimListener,
    hideAnimListener
), OnProgressListener, OnItemClickListener {
    override val containerId: Int
        get() = R.id.childToolLayout

    override val stubId: Int
        get() = R.id.blend_text_format

    override val titleRes: Int
        get() = 0

    override val layoutRes: Int
        get() = R.layout.graft_ctl_text_format

    override val rootId: Int
        get() = R.id.graft_text_format_sub

    /**
     * Invoked from onProgressChanged after each user-driven slider change; the toggles and
     * alignment buttons do not call it.
     */
    var onChangeCallback: (() -> Unit)? = null

    /**
     * Lazy, so Analytics.buriedPoint runs only on the first event. Every event sits behind a
     * statisticsEnabled check, so with statistics off the tracker is never created.
     */
    private val eventTrackerLazy = lazy { createEventTracker() }
    val eventTracker: BuriedPoint
        get() = eventTrackerLazy.value

    private fun createEventTracker(): BuriedPoint {
        return Analytics.buriedPoint("TextEditingEventStatistics")
    }

    /**
     * The opacity bar runs 0–100, and onProgressChanged scales it to 0–255. The size bar's upper
     * bound is 150 with statistics enabled and 100 otherwise.
     */
    override fun prepareHide() {
        val binding = binding ?: return
        binding.fontTransparencySeekBar.isbSeekBar.setRange(0f, 100f)
        if (statisticsEnabled) {
            binding.fontSizeSeekBar.isbSeekBar.setRange(20f, 150f)
        } else {
            binding.fontSizeSeekBar.isbSeekBar.setRange(20f, 100f)
        }
        val fontSpacingSeekBar = binding.fontSpacingSeekBar.isbSeekBar
        // The bar's value stays within 0–0.9, which is what onProgressChanged writes to
        // charSpacing2. The indicator shows it on a separate 0–100 scale.
        fontSpacingSeekBar.setRange(0f, 0.9f)
        fontSpacingSeekBar.decimalFormat = RangeConversionFormat(fontSpacingSeekBar, 0f, 100f)
        val fontRowHeightSeekBar = binding.fontRowHeightSeekBar.isbSeekBar
        // Line height is written to the delegate in its raw 0.75–2.4 units. The indicator is
        // converted to 0–100 in the same way as the spacing bar.
        fontRowHeightSeekBar.setRange(0.75f, 2.4f)
        fontRowHeightSeekBar.decimalFormat = RangeConversionFormat(fontRowHeightSeekBar, 0f, 100f)

        // One listener serves all four bars. onProgressChanged and the touch callbacks tell them
        // apart by seekBar.tag, not by which binding field fired.
        binding.fontTransparencySeekBar.onSeekBarChangeListener = this
        binding.fontSizeSeekBar.onSeekBarChangeListener = this
        binding.fontSpacingSeekBar.onSeekBarChangeListener = this
        binding.fontRowHeightSeekBar.onSeekBarChangeListener = this
    }

    override fun onResetAnimationEnd() {

    }

    /**
     * The observer and both animation flags are set before dispatchBack so they are in place when
     * its callback runs. Only direction 1 updates the panel.
     */
    override fun begin(delegateObserver: DelegateObserver) {
        this.delegateObserver = delegateObserver
        this.isOpenAnim = false
        this.animateScale = false
        super.dispatchBack { direction ->
            if (direction == 1) {
                val binding = binding ?: return@dispatchBack
                // A bubble-decorated layer hides the size bar; any other layer, or no layer, shows
                // it.
                val delegate = currentLayer?.getDelegateAs(TextBubbleDecorator::class.java)
                if (delegate != null)
                    binding.fontSizeSeekBar.visibility = View.GONE
                else
                    binding.fontSizeSeekBar.visibility = View.VISIBLE

                // Without statistics the controller and observer are only handed to the binding,
                // and none of the manual syncing or click wiring below runs.
                if (!statisticsEnabled) {
                    binding.textFormatController = this
                    binding.delegateObserver = delegateObserver
                } else {
                    val textDelegate = currentLayer?.getDelegateAs(TextLayerDelegate::class.java)
                    if (textDelegate != null) {
                        // Alpha 0–255 becomes the 0–100 bar value: 255 gives 100 and 128 gives
                        // about 50.2. These programmatic updates are ignored by onProgressChanged,
                        // which only reacts to user touches.
                        binding.fontTransparencySeekBar.isbSeekBar.setProgress(
                            100f * (textDelegate.alpha / 255f),
                            true
                        )
                        // The text size goes onto the bar unconverted, so it is matched against
                        // the 20–150 range set in prepareHide.
                        binding.fontSizeSeekBar.isbSeekBar.setProgress(
                            textDelegate.textStyle.textSize.toFloat(),
                            true
                        )
                        binding.fontSpacingSeekBar.isbSeekBar.setProgress(
                            textDelegate.textStyle.letterSpacing,
                            true
                        )
                        binding.fontRowHeightSeekBar.isbSeekBar.setProgress(
                            textDelegate.textStyle.lineSpacing,
                            true
                        )

                        // Earlier selections are cleared first, so an unmatched alignment (the
                        // else branch) leaves no button selected.
                        binding.alignLeftView.isSelected = false
                        binding.alignCenterView.isSelected = false
                        binding.alignRightView.isSelected = false
                        when (textDelegate.textStyle.alignment) {
                            Layout.Alignment.ALIGN_NORMAL -> binding.alignLeftView.isSelected =
                                true

                            Layout.Alignment.ALIGN_CENTER -> binding.alignCenterView.isSelected =
                                true

                            Layout.Alignment.ALIGN_OPPOSITE -> binding.alignRightView.isSelected =
                                true

                            else -> {}
                        }

                        binding.boldView.isSelected = textDelegate.textStyle.fakeBoldText
                        binding.italicView.isSelected = textDelegate.textStyle.italicText
                        binding.underlinedView.isSelected = textDelegate.textStyle.underlineText
                        binding.strikethroughView.isSelected =
                            textDelegate.textStyle.strikethroughText
                    }


                    // Handlers are attached on each direction-1 callback in statistics mode,
                    // replacing any attached before. They are attached even when the layer has no
                    // TextLayerDelegate.
                    binding.alignLeftView.setOnClickListener {
                        applyAlignment(binding.alignLeftView)
                    }
                    binding.alignCenterView.setOnClickListener {
                        applyAlignment(binding.alignCenterView)
                    }
                    binding.alignRightView.setOnClickListener {
                        applyAlignment(binding.alignRightView)
                    }

                    binding.boldView.setOnClickListener {
                        toggleTextStyle(binding.boldView)
                    }
                    binding.italicView.setOnClickListener {
                        toggleTextStyle(binding.italicView)
                    }
                    binding.underlinedView.setOnClickListener {
                        toggleTextStyle(binding.underlinedView)
                    }
                    binding.strikethroughView.setOnClickListener {
                        toggleTextStyle(binding.strikethroughView)
                    }
                }
            }
        }
    }

    /**
     * The tapped view is selected before the delegate lookup, so it stays selected even when no
     * delegate exists. A bubble decorator is preferred over a plain text delegate. Each branch
     * clears the other two buttons, so at most one alignment stays selected. A view that matches
     * none of the three buttons still reaches commit with no alignment change.
     */
    fun applyAlignment(view: View) {
        val binding = binding ?: return
        view.isSelected = true
        val delegate = currentLayer?.getDelegateAs(TextBubbleDecorator::class.java) ?: currentLayer?.getDelegateAs(TextLayerDelegate::class.java)
        if (delegate != null) {
            if (view === binding.alignLeftView) {
                binding.alignCenterView.isSelected = false
                binding.alignRightView.isSelected = false
                delegate.setAlignment2(Layout.Alignment.ALIGN_NORMAL)
                if (statisticsEnabled)
                    eventTracker.withSendAll("水印-样式-格式-居左").commit()
            } else if (view === binding.alignCenterView) {
                binding.alignLeftView.isSelected = false
                binding.alignRightView.isSelected = false
                delegate.setAlignment2(Layout.Alignment.ALIGN_CENTER)
                if (statisticsEnabled)
                    eventTracker.withSendAll("水印-样式-格式-居中").commit()
            } else if (view === binding.alignRightView) {
                binding.alignCenterView.isSelected = false
                binding.alignLeftView.isSelected = false
                delegate.setAlignment2(Layout.Alignment.ALIGN_OPPOSITE)
                if (statisticsEnabled)
                    eventTracker.withSendAll("水印-样式-格式-居右").commit()
            }
            delegate.commit()
        }
    }

    /**
     * Strikethrough and underline are refused on a dirty delegate: a toast is shown, the button is
     * deselected and nothing is committed. Bold and italic pass through.
     */
    fun toggleTextStyle(view: View) {
        val binding = binding ?: return
        val d = currentLayer?.getDelegateAs(TextLayerDelegate::class.java)

        if (d != null && d.isDirty && (view === binding.strikethroughView || view === binding.underlinedView)) {
            ToastUtils.showShort(R.string.graft_text_title_blend_text_tool_path_incompatible)
            view.isSelected = false
            return
        }

        val delegate = currentLayer?.getDelegateAs(TextLayerDelegate::class.java)
        if (delegate == null) {
            return
        }
        // The new selection state is the value applied. For example, tapping an unselected bold
        // button selects it and calls setBold2(true), and a second tap sets it back to false.
        view.isSelected = !view.isSelected
        val selected = view.isSelected

        if (view === binding.boldView) {
            delegate.setBold2(selected)
        } else if (view === binding.italicView) {
            delegate.setItalic2(selected)
        } else if (view === binding.strikethroughView) {
            delegate.setStrikethrough2(selected)
        } else if (view === binding.underlinedView) {
            delegate.setUnderline2(selected)
        }

        if (statisticsEnabled) {
            if (view === binding.boldView) {
                eventTracker.withSendAll("水印-样式-格式-粗体").commit()
            } else if (view === binding.italicView) {
                eventTracker.withSendAll("水印-样式-格式-斜体").commit()
            } else if (view === binding.strikethroughView) {
                eventTracker.withSendAll("水印-样式-格式-删除线").commit()
            } else if (view === binding.underlinedView) {
                eventTracker.withSendAll("水印-样式-格式-下划线").commit()
            }
        }

        delegate.commit()
    }

    /**
     * Acting only on fromUserTouch keeps the setProgress calls in begin from writing values back
     * into the delegate.
     */
    override fun onProgressChanged(
        seekBar: IndicatorSeekBar,
        progress: Float,
        fromUserTouch: Boolean
    ) {
        if (fromUserTouch) {
            val delegate = currentLayer?.getDelegateAs(TextBubbleDecorator::class.java)
                ?: currentLayer?.getDelegateAs(TextLayerDelegate::class.java)
            if (delegate != null) {
                // Opacity converts as 255 × progress / maxValue, truncated. With the 0–100 range,
                // 50 gives 127 (127.5 truncated). A bubble decorator receives it through
                // setTextAlpha, a plain delegate through alpha2.
                if (seekBar.tag == R.id.tsb_font_transparency) {
                    if (delegate is TextBubbleDecorator)
                        delegate.setTextAlpha((255 * (progress / seekBar.maxValue)).toInt())
                    else
                        delegate.alpha2 = (255 * (progress / seekBar.maxValue)).toInt()
                } else if (seekBar.tag == R.id.tsb_font_size) {
                    // The fractional progress is truncated, so 37.8 becomes font size 37.
                    delegate.setFontSize(progress.toInt())
                } else if (seekBar.tag == R.id.tsb_font_spacing) {
                    delegate.setCharSpacing2(progress)
                } else if (seekBar.tag == R.id.tsb_font_row_height) {
                    delegate.setLineSpacing2(progress)
                }
                delegate.commit()
            }
                // Runs for each user-driven change, after the delegate block rather than inside
                // it.
                onChangeCallback?.invoke()
        }
    }

    /**
     * Only the line height bar warns about a dirty delegate, and only as a toast. The drag still
     * goes ahead, and onProgressChanged still applies the line spacing.
     */
    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
        val textDelegate = currentLayer?.getDelegateAs(TextLayerDelegate::class.java)
        if (textDelegate != null && textDelegate.isDirty && seekBar.tag == R.id.tsb_font_row_height)
            ToastUtils.showShort(R.string.graft_text_title_blend_text_tool_path_incompatible)
    }

    /**
     * Events are sent when the finger lifts, so a drag produces one event per bar rather than one
     * per progress step.
     */
    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
        if (!statisticsEnabled)
            return

        if (seekBar.tag == R.id.tsb_font_transparency) {
            eventTracker.withSendAll("水印-样式-格式-不透明度滑动条").commit()
        } else if (seekBar.tag == R.id.tsb_font_size) {
            eventTracker.withSendAll("水印-样式-格式-大小滑动条").commit()
        } else if (seekBar.tag == R.id.tsb_font_spacing) {
            eventTracker.withSendAll("水印-样式-格式-间隔滑动条").commit()
        } else if (seekBar.tag == R.id.tsb_font_row_height) {
            eventTracker.withSendAll("水印-样式-格式-行高滑动条").commit()
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

    }
}
