/*
 * Collects title, message, footer, padding, dismissal flags and a list of buttons with their
 * handlers, then turns them into a DialogConfig that the factory builds into a SuperDialog2. Each
 * add method appends one Bean to buttons and one wrapped handler to listeners, so the two lists
 * stay index-aligned: the handler at position i belongs to the button at position i. buildConfig
 * converts the stored values, passes the result to presenter.applyTo and caches it. build reuses
 * that cached config when present, so setters called after the first buildConfig or build take
 * effect only once buildConfig is called again.
 */
package dialog.builder

import android.app.Dialog
import android.graphics.Rect
import android.view.View
import androidx.annotation.StringRes
import app.dialog.BaseBuilder
import app.dialog2.SuperDialog2
import com.ralsato.common_ui.dialog.DialogBuildFactory
import dialog.style.TipsItemStyle
import widget.tips.DialogConfig
import widget.tips.MultipleTipsItemBean
import widget.tips.TextBean

class ButtonDialogBuilder(private val factory: DialogBuildFactory) : BaseBuilder<SuperDialog2>() {
    @StringRes
    private var titleRes: Int? = null
    private var titleText: CharSequence? = null

    @StringRes
    private var messageRes: Int? = null
    private var messageText: CharSequence? = null

    @StringRes
    private var footerRes: Int? = null
    private var footerText: CharSequence? = null

    private var padding: Rect? = null
    private var cancelable = false
    private var config: DialogConfig? = null

    /**
     * Buttons keep the order of the add calls, and buildConfig converts them in that order.
     */
    private val buttons = ArrayList<Bean>(4)
    private var canceledOnTouchOutside = true
    private var autoDismiss = false

    /**
     * Each entry wraps the caller's handler, so a null handler becomes a wrapper that does
     * nothing, and every button still has exactly one entry.
     */
    private val listeners = ArrayList<Function2<View, Dialog, Unit>>(4)

    /**
     * buildConfig gives it cancelable and canceledOnTouchOutside, then calls applyTo on the
     * finished config.
     */
    val presenter = TipsItemStyle(factory.context)

    /**
     * As a data class, equals and hashCode use only text and textRes; the right-text and config
     * fields set later are ignored.
     */
    data class Bean(
        val text: String? = null, @StringRes val textRes: Int? = null
    ) {
        var rightText: String? = null
        var rightTextRes: Int? = null

        var primaryConfig: TextBean? = null
        var secondaryConfig: TextBean? = null
        var tertiaryConfig: TextBean? = null

        // Default and selected fall back to TextBeans with the same text and textRes, so a plain
        // button gets equal content in both. rightTextBean is always created, even when rightText
        // and rightTextRes are both null.
        fun toDialogConfig(): MultipleTipsItemBean {
            val bean = MultipleTipsItemBean()

            bean.defaultTextBean = primaryConfig ?: TextBean(textResId = textRes, textString = text)
            bean.selectTextBean = secondaryConfig ?: TextBean(textResId = textRes, textString = text)
            bean.rightTextBean = TextBean(textResId = rightTextRes, textString = rightText)
            return bean
        }
    }


    fun setPadding(rect: Rect): ButtonDialogBuilder {
        this.padding = rect
        return this
    }

    fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): ButtonDialogBuilder {
        this.canceledOnTouchOutside = canceledOnTouchOutside
        return this
    }

    fun setCancelable(cancelable: Boolean): ButtonDialogBuilder {
        this.cancelable = cancelable
        return this
    }

    fun setAutoDismiss(autoDismiss: Boolean): ButtonDialogBuilder {
        this.autoDismiss = autoDismiss
        return this
    }

    fun setTitle(text: String): ButtonDialogBuilder {
        this.titleText = text
        return this
    }

    fun setTitleRes(@StringRes titleRes: Int): ButtonDialogBuilder {
        this.titleRes = titleRes
        return this
    }

    fun addTwoResButtons(
        @StringRes textRes: Int, @StringRes rightTextRes: Int,
        function: (Function2<View, Dialog, Unit>)?
    ): ButtonDialogBuilder {
        buttons += Bean(textRes = textRes).apply {
            this.rightTextRes = rightTextRes
        }
        listeners += { view: View, dialog: Dialog ->
            function?.invoke(view, dialog)
        }
        return this
    }


    fun addResButtonWithText(
        @StringRes textRes: Int, rightText: String,
        function: (Function2<View, Dialog, Unit>)?
    ): ButtonDialogBuilder {
        buttons += Bean(textRes = textRes).apply {
            this.rightText = rightText
        }
        listeners += { view: View, dialog: Dialog ->
            function?.invoke(view, dialog)
        }
        return this
    }

    fun addResButton(
        @StringRes textRes: Int,
        function: (Function2<View, Dialog, Unit>)?
    ): ButtonDialogBuilder {
        buttons += Bean(textRes = textRes)
        listeners += { view: View, dialog: Dialog ->
            function?.invoke(view, dialog)
        }
        return this
    }

    fun addTextButtonWithText(
        text: String, rightText: String,
        function: (Function2<View, Dialog, Unit>)?
    ): ButtonDialogBuilder {
        buttons += Bean(text = text).apply {
            this.rightText = rightText
        }
        listeners += { view: View, dialog: Dialog ->
            function?.invoke(view, dialog)
        }
        return this
    }

    fun addTextButton(
        text: String,
        function: (Function2<View, Dialog, Unit>)?
    ): ButtonDialogBuilder {
        buttons += Bean(text = text)
        listeners += { view: View, dialog: Dialog ->
            function?.invoke(view, dialog)
        }
        return this
    }

    fun addConfigButton(
        defaultTextBean: TextBean,
        function: (Function2<View, Dialog, Unit>)?
    ): ButtonDialogBuilder {
        // Bean() has no text or textRes, so toDialogConfig uses the given TextBean for both
        // default and selected, and both share the same instance.
        val sb = Bean()
        sb.primaryConfig = defaultTextBean
        sb.secondaryConfig = defaultTextBean
        buttons += sb
        listeners += { view: View, dialog: Dialog ->
            function?.invoke(view, dialog)
        }
        return this
    }

    fun setFooterRes(@StringRes footerRes: Int): ButtonDialogBuilder {
        this.footerRes = footerRes
        return this
    }

    fun setFooter(text: CharSequence): ButtonDialogBuilder {
        this.footerText = text
        return this
    }

    fun setMessageRes(@StringRes messageRes: Int): ButtonDialogBuilder {
        this.messageRes = messageRes
        return this
    }

    fun setMessage(text: CharSequence): ButtonDialogBuilder {
        this.messageText = text
        return this
    }

    override fun build(): SuperDialog2 {
        val config = resolveConfig()
        // Goes through resolveConfig, so calling build a second time builds from the same cached
        // config.
        return factory.fromSheetBean(config).build()
    }

    fun buildConfig(): DialogConfig {
        // A second call updates the cached DialogConfig object instead of creating a new one, and
        // title, message, footer and padding are written again from the current fields.
        val dialogConfig = config ?: DialogConfig()
        dialogConfig.titleConfig = titleRes.toTextConfig(titleText)
        dialogConfig.messageConfig = messageRes.toTextConfig(messageText)
        dialogConfig.footerConfig = footerRes.toTextConfig(footerText)
        dialogConfig.padding = padding
        presenter.cancelable = cancelable
        presenter.enabled = canceledOnTouchOutside
        val size = buttons.size
        // With no buttons, the field is left untouched, so a reused config keeps the buttons from
        // an earlier call.
        if (size > 0) {
            val linkedList = ArrayList<MultipleTipsItemBean>(size)
            for (button in buttons) {
                linkedList.add(button.toDialogConfig())
            }
            dialogConfig.buttons = linkedList
        }
        // The list itself is assigned, not a copy, so buttons added later also change the config's
        // listeners. With auto-dismiss, each button dismisses the dialog after its handler.
        dialogConfig.listeners = if (!autoDismiss) listeners else listeners.map { l -> { v: View, d: Dialog -> l(v, d); d.dismiss() } }
        presenter.applyTo(dialogConfig)
        this.config = dialogConfig
        return dialogConfig
    }

    /**
     * Returns null only when both the resource and the text are null. Otherwise both go into the
     * TextBean: titleRes null with titleText "Hi" gives TextBean(textResId = null, textString =
     * "Hi").
     */
    fun Int?.toTextConfig(text: CharSequence?): TextBean? {
        if (this == null && text == null)
            return null
        return TextBean(textResId = this, textString = text)
    }

    // Reuses the config built earlier, if there is one
    private fun resolveConfig(): DialogConfig {
        return config ?: buildConfig()
    }
}
