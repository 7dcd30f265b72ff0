package app.palette

import android.content.Context
import android.graphics.Color
import android.text.InputFilter
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.annotation.ColorInt
import androidx.annotation.FloatRange

import com.ralsato.common_ui.databinding.PaletteViewBinding
import com.ralsato.common_ui.palette.RoundColorSelectView
import com.ralsato.common_ui.palette.verticalseekbar.VerticalSeekBar

import app.palette2.ColorDialogListener
import app.palette2.SlideListener
import app.palette2.RoundColorSelectListener
import app.palette2.VerticalSeekBarListener

/**
 * Controller that manages a palette view for selecting colors.
 */
class ColorPaletteController(
    val binding: PaletteViewBinding
): RoundColorSelectListener, VerticalSeekBarListener,
    View.OnClickListener, View.OnFocusChangeListener {

    /** True while a slider or the color view is being dragged or the channel texts are rewritten; the input filters then let everything through. */
    private var ignoreChanges = false
    /** Set before "0" is written into an emptied field so the input filter accepts it once. */
    private var resetPending = false
    /** Notified of color changes and click events. */
    var colorListener: ColorDialogListener? = null
    /** Notified when the vertical sliders or the color view start/stop tracking. */
    var sliderListener: SlideListener? = null
    /**
     * This holds the channel-input index from the companion constants, or NO_INDEX when no channel
     * input has focus.
     */
    private var focusedIndex = -1

    companion object {
        const val MAX_CHANNEL = 255
        const val ALPHA_INDEX = 0
        const val RED_INDEX = 1
        const val GREEN_INDEX = 2
        const val BLUR_INDEX = 3
        const val NO_INDEX = -1

        @Retention(AnnotationRetention.SOURCE)
        annotation class SourceRetained
    }

    /** Create palette view by inflating binding from given context. */
    constructor(
        context: Context
    ): this(LayoutInflater.from(context))

    /** Create palette view by loading binding from given contained view. */
    constructor(
        view: View
    ): this(PaletteViewBinding.bind(view))

    /** Create palette view by inflating binding from given inflater. */
    constructor(
        inflater: LayoutInflater
    ): this(PaletteViewBinding.inflate(inflater))

    /** Create palette view by inflating binding from inflater into the given container. */
    constructor(
        inflater: LayoutInflater, container: ViewGroup, attachToRoot: Boolean
    ): this(PaletteViewBinding.inflate(inflater, container, attachToRoot))

    /** Initialize the view by binding state and listeners to given binding. */
    init {
        // The initial color is written before the filters and listeners are installed, so it
        // triggers neither applyChannelInput nor any callback.
        initFromColor()
        bindListeners()
    }

    // <editor-fold desc="Getters and Setters">

    /** Set the color shown by this view and update the channel inputs. */
    fun setColor(@ColorInt color: Int) {
        setColor(color, true)
    }

    /** Set the color shown by this view; the channel inputs are only updated if [broadcastUpdate] is true. */
    fun setColor(@ColorInt color: Int, broadcastUpdate: Boolean) {
        // immutableChange is passed as true here, while onExternalColor passes false.
        updateColor(color, broadcastUpdate, true)
    }

    /** Refresh the saturation and alpha slider gradients from the current color. */
    private fun refreshGradients() {
        updateSaturationGradient()
        refreshAlphaGradient()
    }

    /** Register this controller as listener on the color view, the sliders, the buttons and the channel inputs. */
    private fun bindListeners() {
        binding.roundColorSelectView.onColorChangeListener = this

        binding.alphaSelect.onVerticalSeekBarChangeListener = this
        binding.saturationSelect.onVerticalSeekBarChangeListener = this

        binding.paletteCross.setOnClickListener(this)
        binding.paletteHook.setOnClickListener(this)
        binding.colorSelect.setOnClickListener(this)

        binding.alphaInput.onFocusChangeListener = this
        binding.redInput.onFocusChangeListener = this
        binding.greenInput.onFocusChangeListener = this
        binding.blurInput.onFocusChangeListener = this

        installFilters(binding.alphaInput)
        installFilters(binding.redInput)
        installFilters(binding.greenInput)
        installFilters(binding.blurInput)
    }

    // </editor-fold>

    // <editor-fold desc="Gradient Helper Functions">

    /** Update alpha view gradient colors on alpha selector slider based on current color values. */
    private fun refreshAlphaGradient() {
        setAlphaGradient(getOpaqueColor())
    }

    /** Set gradient background color of alpha selector slider to given color. */
    private fun setAlphaGradient(@ColorInt color: Int) {
        binding.alphaSelect.progressGradient.setColors(
            0, color
        )
        binding.alphaSelect.invalidate()
    }

    /** Set gradient background color of saturation selector slider to given hue based color values. */
    private fun setSaturationGradient(
        hue: Float, value: Float
    ) {
        val gradientColors = buildHueColors(hue, value)
        binding.saturationSelect.progressGradient.setColorStops(gradientColors, null)
        binding.saturationSelect.invalidate()
    }

    /** Update background gradient colors on saturation selector slider based on current color values. */
    private fun updateSaturationGradient() {
        setSaturationGradient(hue.toFloat(), value.toFloat())
    }

    /**
     * Create a set of colors seeded by constant hue and value with varied saturation; up to (but not including) 100
     * saturation values. This can be used to generate a saturation slider gradient for a selected hue and value.
     *
     * @param hue Base hue selected in color dialog.
     * @param value Color brightness value, 0.0 - no brightness; 1.0 - full brightness.
     * @return Colors of rising saturation for the given hue and value.
     */
    private fun buildHueColors(
        @FloatRange(from = 0.0, to = 1.0) hue: Float,
        @FloatRange(from = 0.0, to = 1.0) value: Float
    ): IntArray {
        // This produces 100 steps with saturation i / 100, from 0.0 up to 0.99. For example, i =
        // 50 gives 0.5.
        val hueSize = 100
        val gradientColors = IntArray(hueSize)
        for (i in gradientColors.indices) {
            val saturation = i.toFloat() / hueSize
            gradientColors[i] = Color.HSVToColor(floatArrayOf(hue, saturation, value))
        }
        return gradientColors
    }

    // </editor-fold desc="Gradient Helper Functions">

    // <editor-fold desc="View State Getters">

    /** Get position of alpha selector slider bar. */
    private val alphaProgress: Int
        get() = binding.alphaSelect.getProgress().toInt()

    /** Get color sampled by alpha slide and registered in color view with hue and saturation. */
    @ColorInt
    fun getAlphaColor(): Int {
        // The alpha slider's progress, truncated to an Int, becomes the alpha of the returned
        // color.
        return Color.HSVToColor(
            alphaProgress, floatArrayOf(
                hue.toFloat(), saturation, value.toFloat()
            )
        )
    }

    /** Get opaque color built via HSV from the color view and the saturation slider. */
    @ColorInt
    private fun getOpaqueColor(): Int {
        return Color.HSVToColor(
            floatArrayOf(
                hue.toFloat(), saturation, value.toFloat()
            )
        )
    }

    /** Get hue of current color on color selector view. */
    private val hue: Double
        get() = binding.roundColorSelectView.getHue()

    /** Get color saturation from the saturation selector slider. */
    private val saturation: Float
        get() = binding.saturationSelect.getProgress()

    /** Get brightness selected on color selector view. */
    private val value: Double
        get() = binding.roundColorSelectView.getValue()

    // </editor-fold>

    // <editor-fold desc="View Helper Functions">

    /** Return channel value parsed from given edit text, or 0 if it is empty. */
    private fun parseChannel(
        channelField: EditText
    ): Int {
        val channelInput = channelField.text
        // An empty field counts as 0. Any other text must parse as an integer, which the input
        // filters keep true for typed input.
        return if (channelInput.isEmpty()) 0 else channelInput.toString().toInt()
    }

    /** Set input fields displaying numeric values for each argb input channel. */
    private fun setChannelTexts(
        alpha: Int, red: Int, green: Int, blue: Int
    ) {
        binding.alphaInput.setText(alpha.toString())
        binding.redInput.setText(red.toString())
        binding.greenInput.setText(green.toString())
        binding.blurInput.setText(blue.toString())
    }

    /** Initialize the controller using initial color from given binding. */
    private fun initFromColor() {
        setColor(binding.roundColorSelectView.getColor())
        refreshGradients()
    }

    /** Set input filters to given edit text to only allow numbers between 0-255 inclusive. */
    private fun installFilters(inputText: EditText) {
        inputText.filters = arrayOf<InputFilter>(
            object : InputFilter.LengthFilter(3) {},
            object : InputFilter {
                private var previousResult = -1

                override fun filter(
                    source: CharSequence,
                    start: Int,
                    end: Int,
                    dest: Spanned,
                    dstart: Int,
                    dend: Int
                ): CharSequence? {
                    // While a slider or the color view is dragged, returning null keeps the text
                    // that setChannelTexts writes and skips applyChannelInput. Otherwise every
                    // programmatic rewrite would feed back into the color.
                    if (ignoreChanges) {
                        previousResult = -1
                        return null
                    }
                    val firstSection = dest.substring(0, dstart)
                    val lastSection = dest.substring(dend, dest.length)
                    // Rebuilds the text as it would read after this edit. For example, dest "12"
                    // with "3" typed at the end gives "123".
                    val input = firstSection + source + lastSection
                    val result = if (input.isEmpty()) {
                        0
                    } else {
                        try {
                            input.toInt()
                        } catch (nfe: Exception) {
                            // Returning "" rejects the edit and keeps dest unchanged, so any
                            // non-digit text never reaches parseChannel.
                            return ""
                        }
                    }
                    // The filter rejects values above 255. For example, typing "9" into "99" would
                    // give "999", so the field stays "99". The filter before this one caps the
                    // text at three characters.
                    if (result > MAX_CHANNEL) return ""
                    // Accepts the "0" written by onFocusChange once, without any further check and
                    // without calling applyChannelInput.
                    if (resetPending) {
                        resetPending = false
                        return source
                    }
                    if (source == "0" && result == 0) {
                        applyChannelInput(inputText, result)
                        previousResult = result
                        return source
                    }
                    // Clearing a field that is empty or already zero is refused, so an emptied
                    // field cannot be edited further down to nothing.
                    if (result == 0 && (dest.isEmpty() || dest.toString().toInt() == 0)) return ""
                    // Applies a value only when it differs from the last one this field's filter
                    // applied. The first value starts at -1, so it always applies.
                    if (result != previousResult) {
                        applyChannelInput(inputText, result)
                        previousResult = result
                    }
                    // Drops a leading zero. For example, typing "7" after "0" gives "07", which
                    // becomes "7", and the cursor moves to the end.
                    if (dest.isNotEmpty() && dest.toString().toInt() == 0) {
                        inputText.setText(result.toString())
                        inputText.setSelection(inputText.text.length)
                    }
                    return source
                }
            }
        )
    }

    // </editor-fold desc="View Helper Functions">

    // <editor-fold desc="Value Updaters">

    /** Set new color and update view to change to given ARGB color.
     *
     * @param color ARGB color to show.
     * @param broadcastUpdate Whether the channel input texts are rewritten from the new color.
     * @param immutableChange Flag handed to the color listener together with the color; false for colors set
     * from outside.
     */
    private fun updateColor(
        @ColorInt color: Int, broadcastUpdate: Boolean, immutableChange: Boolean
    ) {
        if (broadcastUpdate) {
            val wasIgnoring = ignoreChanges
            ignoreChanges = true
            setChannelTexts(
                Color.alpha(color), Color.red(color),
                Color.green(color), Color.blue(color)
            )
            ignoreChanges = wasIgnoring
        }
        binding.colorSelect.color = color
        if (colorListener != null) {
            colorListener?.onColorChanged(color, immutableChange)
        }
    }

    /** Apply new value of a color/alpha component field edit text and update color editor.
     *
     * @param channelField Child edit text corresponding to a color/alpha component.
     * @param channelValue New value entered for that component.
     */
    private fun applyChannelInput(
        channelField: EditText, channelValue: Int
    ) {
        var alpha = parseChannel(binding.alphaInput)
        var red = parseChannel(binding.redInput)
        var green = parseChannel(binding.greenInput)
        var blue = parseChannel(binding.blurInput)
        // The edited field still holds its old text while the filter runs, so its value comes from
        // channelValue rather than from parseChannel.
        when (channelField.id) {
            binding.alphaInput.id -> {
                binding.alphaSelect.setProgress(channelValue.toFloat())
                alpha = channelValue
            }
            binding.redInput.id -> red = channelValue
            binding.greenInput.id -> green = channelValue
            binding.blurInput.id -> blue = channelValue
        }
        // An alpha edit only moves the alpha slider. An RGB edit resets the color view to the new
        // hue and value with saturation fixed at 1.0, and moves the real saturation onto the
        // slider.
        if (channelField.id != binding.alphaInput.id) {
            val rgb = Color.rgb(red, green, blue)
            val hsv = FloatArray(3)
            Color.RGBToHSV(red, green, blue, hsv)
            binding.roundColorSelectView.setHsv(
                hsv[0].toDouble(), 1.0, hsv[2].toDouble()
            )
            binding.saturationSelect.setProgress(hsv[1])
            setSaturationGradient(hsv[0], hsv[2])
            // The alpha slider gradient uses the opaque RGB color.
            setAlphaGradient(rgb)
        }
        val argb = Color.argb(
            alpha, red, green, blue
        )
        // Update color without rewriting the channel texts.
        setColor(argb, false)
    }

    /** Given an index corresponding to the focused color view, retrieve the EditText represented by that index. */
    private fun getInputForIndex(
        index: Int
    ): EditText? {
        return when (index) {
            ALPHA_INDEX -> {
                binding.alphaInput
            }
            RED_INDEX -> {
                binding.redInput
            }
            GREEN_INDEX -> {
                binding.greenInput
            }
            BLUR_INDEX -> {
                binding.blurInput
            }
            else -> {
                null
            }
        }
    }

    // </editor-fold desc="Value Updaters">

    // <editor-fold desc="Listeners">

    override fun onStartTrackingTouch(seekBar: VerticalSeekBar) {
        // The flag is set before focus is cleared, so the "0" written by onFocusChange and the
        // texts rewritten during the drag pass the filters untouched.
        ignoreChanges = true
        getInputForIndex(focusedIndex)?.clearFocus()
        // sliderListener gets onSlideStart when a drag begins and onSlideStop when it ends.
        sliderListener?.onSlideStart()
    }

    override fun onStopTrackingTouch(seekBar: VerticalSeekBar) {
        ignoreChanges = false
        sliderListener?.onSlideStop()
    }

    override fun onProgressChanged(verticalSeekBar: VerticalSeekBar, progress: Float, fromUser: Boolean) {
        // Progress set by code, as in applyChannelInput, is ignored here, so it never reaches
        // updateColor again.
        if (!fromUser) return
        if (verticalSeekBar.id == binding.saturationSelect.id) {
            refreshAlphaGradient()
        }
        updateColor(getAlphaColor(), true, true)
    }

    override fun onColorSelectStart(roundColorSelectView: RoundColorSelectView) {
        ignoreChanges = true
        getInputForIndex(focusedIndex)?.clearFocus()
        sliderListener?.onSlideStart()
    }

    override fun onColorSelectStop(roundColorSelectView: RoundColorSelectView) {
        ignoreChanges = false
        sliderListener?.onSlideStop()
    }

    override fun onColorChanged(roundColorSelectView: RoundColorSelectView, argb: Int, fromUser: Boolean) {
        // The setHsv call in applyChannelInput reports fromUser as false and is ignored here.
        if (!fromUser) return
        updateSaturationGradient()
        refreshAlphaGradient()
        updateColor(getAlphaColor(), true, true)
    }

    override fun onClick(view: View?) {
        if (null == view) return
        // Clearing focus first lets onFocusChange fill an empty field before the listener is
        // called.
        getInputForIndex(focusedIndex)?.clearFocus()
        if (colorListener != null) {
            if (view.id == binding.paletteCross.id) {
                colorListener?.onNegative()
            } else if (view.id == binding.paletteHook.id) {
                // The hook and the color view both confirm the color currently shown in
                // colorSelect.
                colorListener?.onPositive(binding.colorSelect.color)
            } else if (view.id == binding.colorSelect.id) {
                colorListener?.onPositive(binding.colorSelect.color)
            }
        }
    }

    /**
     * Any view other than an EditText clears the focused index.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (view !is EditText) {
            focusedIndex = NO_INDEX
            return
        }
        focusedIndex = when (view.id) {
            binding.alphaInput.id -> {
                ALPHA_INDEX
            }
            binding.redInput.id -> {
                RED_INDEX
            }
            binding.greenInput.id -> {
                GREEN_INDEX
            }
            binding.blurInput.id -> {
                BLUR_INDEX
            }
            else -> {
                NO_INDEX
            }
        }
        if (focusedIndex == NO_INDEX) return
        // A field left empty or at zero gets an explicit "0" when focus leaves it. resetPending
        // lets that text through the filter.
        if (!hasFocus) {
            focusedIndex = NO_INDEX
            if (parseChannel(view) == 0) {
                resetPending = true
                view.setText("0")
                resetPending = false
            }
        } else {
            // Selecting all the text means the first key typed replaces the whole value.
            view.selectAll()
        }
    }

    // </editor-fold desc="Listeners">

    /** Show a color set from outside unless a slider or the color view is being dragged. */
    fun onExternalColor(
        @ColorInt color: Int
    ) {
        // Colors arriving during a drag are dropped, so they cannot override the color being
        // dragged.
        if (!ignoreChanges) {
            // Focus is cleared first so that onFocusChange finishes with the field before its text
            // is rewritten.
            getInputForIndex(focusedIndex)?.clearFocus()
            updateColor(color, broadcastUpdate = true, immutableChange = false)
        }
    }
}
