/*
 * Collects the title, message, icon text, three button texts and their listeners for an alert
 * dialog, then turns them into a TipsItemConfig that the factory builds into a SuperDialog. Each
 * text may come from a string resource, a literal string, or both, and createItem drops any item
 * given neither. buildConfig fills the config, lets the AlertStyle apply its styling to it, and
 * caches it. getConfig and build() reuse that cache, so setter calls made after the first build
 * reach the dialog only once buildConfig runs again.
 */
package dialog.builder

import android.widget.TextView
import androidx.annotation.StringRes
import app.dialog.BaseBuilder
import app.dialog2.SuperDialog
import com.ralsato.common_ui.dialog.DialogBuildFactory
import dialog.style.AlertStyle
import kotlin.jvm.JvmOverloads
import widget.tips.TextBean
import widget.tips.TipsItemConfig

class DialogButtonBuilder(private val factory: DialogBuildFactory) :
    BaseBuilder<SuperDialog>() {
    /**
     * Set by buildConfig and reused by getConfig and buildConfig, so one builder hands out the
     * same config object each time.
     */
    private var cachedConfig: TipsItemConfig? = null
    private var titleResId: Int? = null
    private var titleText: String? = null
    private var messageResId: Int? = null
    private var messageText: String? = null
    private var iconResId: Int? = null
    private var iconSize: Int? = null
    private var iconText: String? = null
    var iconWidth: Float? = null
    var iconHeight: Float? = null
    private var enabled: Boolean = true
    private var autoDismiss: Boolean = false
    private var cancelable: Boolean = false
    private var cancelResId: Int? = null
    private var cancelText: String? = null
    private var positiveResId: Int? = null
    private var positiveText: String? = null
    private var neutralResId: Int? = null
    private var neutralText: String? = null
    var positiveListener: ((TextView, SuperDialog) -> Unit)? = null
    var negativeListener: ((TextView, SuperDialog) -> Unit)? = null
    var neutralListener: ((TextView, SuperDialog) -> Unit)? = null

    /**
     * Created from the factory's context. buildConfig copies three flags onto it and then calls
     * applyTo on the config.
     */
    val dialogBuilder = AlertStyle(factory.context)
    override fun build(): SuperDialog {
        // Goes through getConfig, so a cached config is reused rather than rebuilt.
        return factory.fromBean(getConfig()).build()
    }

    fun getConfig(): TipsItemConfig = cachedConfig ?: buildConfig()

    fun buildConfig(): TipsItemConfig {
        // Reuses the cached object when one exists and reassigns every item, so each call reflects
        // the builder's current values.
        val config = cachedConfig ?: TipsItemConfig()
        config.apply {
            // Inside apply, the bare name titleText is the config's TextBean property, so the
            // builder's string needs the qualified reference.
            titleText = createItem(titleResId, this@DialogButtonBuilder.titleText)
            contentText = createItem(messageResId, messageText)
            // The icon item is the only one that carries a size and the two float values, taken
            // from setIconText or setIconDetails.
            rightText = createItem(iconResId, iconText, iconSize, iconWidth, iconHeight)
            withListeners(positiveListener, negativeListener, neutralListener)
            defaultText = createItem(cancelResId, cancelText)
            leftText = createItem(neutralResId, neutralText)
            selectText = createItem(positiveResId, positiveText)
        }
        dialogBuilder.themeTextColor = cancelable
        dialogBuilder.shadowEnabled = enabled
        dialogBuilder.cancelable = autoDismiss
        dialogBuilder.applyTo(config)
        cachedConfig = config
        return config
    }

    fun setCancelable(value: Boolean) = apply { cancelable = value }

    fun setEnabled(value: Boolean) = apply { enabled = value }

    fun setAutoDismiss(value: Boolean) = apply { autoDismiss = value }

    fun setTitleText(text: String) = apply { titleText = text }

    fun setTitleResId(@StringRes resId: Int) = apply { titleResId = resId }

    fun setMessageText(text: String) = apply { messageText = text }

    fun setMessageResId(@StringRes resId: Int) = apply { messageResId = resId }

    fun setPositiveText(text: String) = apply { positiveText = text }

    fun setPositiveResId(@StringRes resId: Int) = apply { positiveResId = resId }

    fun setNeutralText(text: String) = apply { neutralText = text }

    fun setNeutralResId(@StringRes resId: Int) = apply { neutralResId = resId }

    fun setCancelText(text: String) = apply { cancelText = text }

    fun setCancelResId(@StringRes resId: Int) = apply { cancelResId = resId }

    /**
     * Sets all four icon values together, so any omitted argument resets size, width or height to
     * null.
     */
    fun setIconText(
        text: String,
        size: Int? = null,
        width: Float? = null,
        height: Float? = null,
    ) = apply {
        iconText = text
        iconSize = size
        iconWidth = width
        iconHeight = height
    }

    /**
     * Shares the icon fields with setIconText: resId goes to iconResId, and the three optional
     * values overwrite iconSize, iconWidth and iconHeight.
     */
    @JvmOverloads
    fun setIconDetails(
        @StringRes resId: Int,
        textSize: Int? = null,
        lineSpacingAdd: Float? = null,
        lineSpacingMult: Float? = null,
    ) = apply {
        iconResId = resId
        iconSize = textSize
        iconWidth = lineSpacingAdd
        iconHeight = lineSpacingMult
    }

    fun withPositiveListener(listener: (TextView, SuperDialog) -> Unit) =
        apply { positiveListener = listener }

    fun withNegativeListener(listener: (TextView, SuperDialog) -> Unit) =
        apply { negativeListener = listener }

    fun withNeutralListener(listener: (TextView, SuperDialog) -> Unit) =
        apply { neutralListener = listener }

    /**
     * Replaces all three listeners, so any listener left out is set to null rather than kept.
     */
    fun withListeners(
        positive: ((TextView, SuperDialog) -> Unit)? = null,
        negative: ((TextView, SuperDialog) -> Unit)? = null,
        neutral: ((TextView, SuperDialog) -> Unit)? = null,
    ) = apply {
        positiveListener = positive
        negativeListener = negative
        neutralListener = neutral
    }

    companion object {
        /** The builder with [message] as the dialog's message text. */
        @JvmStatic
        fun newInstance(builder: DialogButtonBuilder, message: String) = builder.setIconText(message)

        /** The builder with the string [contentResId] as the dialog's message text. */
        @JvmStatic
        fun withMessage(builder: DialogButtonBuilder, @StringRes contentResId: Int) =
            builder.setIconDetails(contentResId)
    }

    /**
     * Returns null when both resId and str are null, so that config item becomes null. Otherwise
     * both values go into the bean and textSize is widened to Float, for example 14 becomes 14f.
     */
    fun createItem(
        @StringRes resId: Int?,
        str: String?,
        textSize: Int? = null,
        lineSpacingAdd: Float? = null,
        lineSpacingMult: Float? = null,
    ): TextBean? {
        if (resId == null && str == null) {
            return null
        }
        return TextBean(
            textResId = resId,
            textString = str,
            textSize = textSize?.toFloat(),
            lineSpacingAdd = lineSpacingAdd,
            lineSpacingMult = lineSpacingMult,
        )
    }
}
