/*
 * Holds optional text and style values for a TextView and applies only the ones that are set,
 * while build just returns target. Values come from the setters, from a TextBean through
 * applyConfig, or, for style only, from another builder through copyFrom. applyTo writes them onto
 * a TextView, attaches the optional BackgroundBinder and turns auto-fit on or off. It keeps one
 * AutoFitHelper, tied to the text view it was created for.
 */
package dialog.builder

import android.util.TypedValue
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import app.dialog.BaseBuilder
import app.dialog2.SuperDialog2
import com.ralsato.common_ui.autofit.AutoFitHelper
import widget.tips.TextBean

open class TextStyleBuilder<T>(open val target: T) : BaseBuilder<T>() {

    var spanBuilder: BackgroundBinder<TextStyleBuilder<T>>? = null
        private set

    @StringRes
    var textRes: Int? = null
        private set

    var text: CharSequence? = null
        private set

    var textSize: Float? = null
        private set

    @ColorInt
    var textColor: Int? = null
        private set

    var gravity: Int? = null
        private set

    private var lineSpacingAdd: Float? = null
    private var lineSpacingMultiplier: Float? = null

    override fun build(): T {
        return target
    }

    fun applyTo(textView: TextView) {
        // When both are set, the resource is applied first and text then replaces it, so text
        // wins.
        textRes?.let { textView.setText(it) }
        text?.let { textView.text = it }
        // The size is taken as raw pixels, not scaled units.
        textSize?.let { textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
        textColor?.let { textView.setTextColor(it) }
        gravity?.let { textView.gravity = it }
        spanBuilder?.attach(textView)
        // Either value alone is enough, and the missing one falls back to 0f extra or a 1f
        // multiplier. For example, only a multiplier of 1.5f gives setLineSpacing(0f, 1.5f).
        if (lineSpacingAdd != null || lineSpacingMultiplier != null) {
            textView.setLineSpacing(getLineSpacingAdd(), getLineSpacingMultiplier())
        }

        if (autoFit == true) {
            textView.setMaxLines(1)
            // The helper is created on the first auto-fit apply and cached on this builder for
            // later calls on the same text view.
            val autoFitHelper = autoFitHelper?.takeIf { autoFitTextView === textView } ?: run {
                // This runs for the first text view or for a different one. The new helper
                // replaces the cached pair, so the previous view's helper is no longer tracked.
                val helper = AutoFitHelper.create(textView)
                this.autoFitHelper = helper
                this.autoFitTextView = textView
                helper
            }
            autoFitHelper.setAutoFitEnabled(true)
        } else {
            // This has an effect only if an earlier apply created a helper for this text view.
            if (autoFitTextView === textView) autoFitHelper?.setAutoFitEnabled(false)
        }
    }

    /**
     * In applyTo, null and false both take the branch that disables auto-fit.
     */
    var autoFit: Boolean? = null
        private set

    private var autoFitHelper: AutoFitHelper? = null
    private var autoFitTextView: TextView? = null
    /**
     * Replaces any span builder set before, and the new binder is created with this builder.
     */
    fun createSpanBuilder(): BackgroundBinder<TextStyleBuilder<T>> {
        return BackgroundBinder<TextStyleBuilder<T>>(this).also {
            this.spanBuilder = it
        }
    }

    fun setSpanBuilder(spanBuilder: BackgroundBinder<TextStyleBuilder<T>>?): TextStyleBuilder<T> {
        this.spanBuilder = spanBuilder
        return this
    }

    fun getLineSpacingAdd(): Float {
        return this.lineSpacingAdd
            ?: 0f
    }

    fun getLineSpacingMultiplier(): Float {
        return this.lineSpacingMultiplier
            ?: 1F
    }

    fun setAutoFit(autoFit: Boolean?): TextStyleBuilder<T> {
        this.autoFit = autoFit
        return this
    }


    fun setGravity(gravity: Int?): TextStyleBuilder<T> {
        this.gravity = gravity
        return this
    }

    //文字行间距
    fun setLineSpacing(lineSpaceAdd: Float, lineSpacingMultiplier: Float): TextStyleBuilder<T> {
        lineSpacingAdd = lineSpaceAdd
        this.lineSpacingMultiplier = lineSpacingMultiplier
        return this
    }

    fun applyConfig(textBean: TextBean?): TextStyleBuilder<T> {
        if (textBean == null) return this
        // Every field is overwritten, including with null, so values absent from the TextBean
        // clear earlier settings.
        this.autoFit = textBean.isEnableFit
        this.textColor = textBean.textColor
        this.textSize = textBean.textSize
        this.text = textBean.textString
        this.textRes = textBean.textResId
        this.gravity = textBean.gravity
        this.lineSpacingAdd = textBean.lineSpacingAdd
        this.lineSpacingMultiplier = textBean.lineSpacingMult
        // Without a background, the existing spanBuilder is kept.
        textBean.background?.let {
            createSpanBuilder().setBackgroundDrawable(it)
        }

        return this
    }

    /**
     * Copies only style values, so this builder's text, textRes and spanBuilder stay as they are.
     * A null builder leaves everything unchanged.
     */
    fun copyFrom(builder: TextStyleBuilder<DialogRowBuilder<DialogListBuilder<SuperDialog2.Builder>>>?): TextStyleBuilder<T> {
        if (builder == null) return this

        autoFit = builder.autoFit
        textColor = builder.textColor
        textSize = builder.textSize
        gravity = builder.gravity
        lineSpacingAdd = builder.lineSpacingAdd
        lineSpacingMultiplier = builder.lineSpacingMultiplier

        return this
    }

    fun setTextColor(@ColorInt textColor: Int?): TextStyleBuilder<T> {
        this.textColor = textColor
        return this
    }

    fun setTextRes(@StringRes textRes: Int?): TextStyleBuilder<T> {
        this.textRes = textRes
        return this
    }

    fun setTextSize(textSize: Float?): TextStyleBuilder<T> {
        this.textSize = textSize
        return this
    }

    /**
     * This goes through applyConfig, so it replaces the style fields too, not only the text.
     */
    fun setText(textBean: TextBean?) = applyConfig(textBean)

    /**
     * textRes stays set, but applyTo lets this text override it.
     */
    fun setText(text: String?): TextStyleBuilder<T> {
        this.text = text
        return this
    }

    /**
     * The reference is kept, so the next applyTo attaches it again.
     */
    fun refreshSpan() {
        spanBuilder?.detach()
    }

}
