/*
 * Collects a title, subtitle, message, anchor rect, cancel flag and a list of text rows through
 * chained setters, then turns them into a DialogConfig that the factory uses to create a
 * SuperDialog2. Each row is stored as a Bean and becomes a MultipleTipsItemBean only when params
 * are created. The viewConfig style object is shared state: setSize writes window settings into
 * it, and createParams copies the cancel flag into it before applying it to the config. build
 * calls createParams and then getParams, which returns cachedParams if set and otherwise creates a
 * new config.
 */
package dialog.builder

import android.graphics.Rect
import androidx.annotation.StringRes
import app.dialog.BaseBuilder
import app.dialog2.SuperDialog2
import com.ralsato.common_ui.dialog.DialogBuildFactory
import dialog.style.MultipleTipsStyle
import widget.tips.DialogConfig
import widget.tips.MultipleTipsItemBean
import widget.tips.TextBean

/**
 * sheet builder
 */
class DialogBuilder(private val factory: DialogBuildFactory) : BaseBuilder<SuperDialog2>() {

    /**
     * Style settings from the factory's context, applied to the config as the last step of
     * createParams.
     */
    val viewConfig = MultipleTipsStyle(factory.context)

    /**
     * Each text field has a resource id form and a string form; both are passed together into one
     * TextBean.
     */
    @StringRes
    private var titleRes: Int? = null
    private var title: String? = null

    @StringRes
    private var messageRes: Int? = null
    private var message: String? = null

    @StringRes
    private var subtitleRes: Int? = null
    private var subtitle: String? = null
    private var anchorRect: Rect? = null
    private var cancelable: Boolean = false
    /**
     * Rows in the order they were added; each becomes one entry of params.items.
     */
    private val items: ArrayList<Bean> = ArrayList(4)
    private var cachedParams: DialogConfig? = null

    fun addTextRes(@StringRes textRes: Int): DialogBuilder {
        items.add(Bean(textRes = textRes))
        return this
    }
    /**
     * A null rightTextRes gives a row with no right-side text.
     */
    fun addTextResWithRight(@StringRes textRes: Int, @StringRes rightTextRes: Int?): DialogBuilder {
        items.add(Bean(textRes = textRes, rightTextRes = rightTextRes))
        return this
    }
    fun addTextResWithRightText(@StringRes textRes: Int, rightText: String?): DialogBuilder {
        items.add(Bean(textRes = textRes, rightText = rightText))
        return this
    }

    fun addText(text: String): DialogBuilder {
        items.add(Bean(text = text))
        return this
    }

    fun addTextWithRightRes(text: String, @StringRes rightTextRes: Int?=null): DialogBuilder {
        items.add(Bean(text = text, rightTextRes = rightTextRes))
        return this
    }

    fun addTextWithRight(text: String, rightText: String?=null): DialogBuilder {
        items.add(Bean(text = text, rightText = rightText))
        return this
    }

    override fun build(): SuperDialog2 {
        createParams()
        return factory
            .fromSheetBean(getParams())
            .build()
    }

    fun getParams(): DialogConfig {
        return this.cachedParams ?: createParams()
    }
    fun createParams(): DialogConfig {
        // Reuses cachedParams when set, otherwise a fresh DialogConfig; title, message, subtitle
        // and anchorRect are overwritten on every call.
        return (this.cachedParams ?: DialogConfig()).also { params ->
            params.title = createTextSpec(titleRes, title)
            params.message = createTextSpec(messageRes, message)
            params.subtitle = createTextSpec(subtitleRes, subtitle)
            params.anchorRect = anchorRect
            viewConfig.cancelable = cancelable
            val size = items.size
            // With no rows, params.items is not touched and keeps whatever value the config
            // already had.
            if (size > 0) {
                val buttonGroup = ArrayList<MultipleTipsItemBean>(size)
                for (sheetItem in items) {
                    buttonGroup.add(sheetItem.toButtonGroup())
                }
                params.items = buttonGroup
            }
            // Runs after all fields are filled, so the style sees the complete config.
            viewConfig.applyTo(params)
        }
    }
    fun createTextSpec(
        @StringRes textResId: Int?,
        textString: String?,
    ): TextBean? {
        // For example, (null, "Hi") gives a TextBean with only the string, while (null, null)
        // gives null, leaving that dialog field empty.
        if (textResId == null && textString == null) return null
        return TextBean(textResId = textResId, textString = textString)
    }

    fun setSubtitleRes(@StringRes subtitleRes: Int): DialogBuilder {
        this.subtitleRes = subtitleRes
        return this
    }

    fun setSubtitle(subtitle: String): DialogBuilder {
        this.subtitle = subtitle
        return this
    }

    fun setMessageRes(@StringRes messageRes: Int): DialogBuilder {
        this.messageRes = messageRes
        return this
    }

    fun setMessage(message: String): DialogBuilder {
        this.message = message
        return this
    }

    fun setAnchorRect(anchorRect: Rect): DialogBuilder {
        this.anchorRect = anchorRect
        return this
    }

    /**
     * A null argument leaves the current style value as it is; setSize(windowPadding = 16) changes
     * only the padding.
     */
    fun setSize(
        windowType: Int? = null,
        windowPadding: Int? = null,
    ): DialogBuilder {
        windowType?.also { viewConfig.windowType = it }
        windowPadding?.also { viewConfig.windowPadding = it }
        return this
    }

    fun setCancelable(cancelable: Boolean): DialogBuilder {
        this.cancelable = cancelable
        return this
    }

    fun setTitleRes(@StringRes titleRes: Int): DialogBuilder {
        this.titleRes = titleRes
        return this
    }

    fun setTitle(title: String): DialogBuilder {
        this.title = title
        return this
    }

    /**
     * One dialog row, holding main text and optional right-side text, each as either a string or a
     * resource id.
     */
    data class Bean(
        val text: String? = null,
        @StringRes val textRes: Int? = null,
        val rightText: String? = null,
        @StringRes val rightTextRes: Int? = null
    ) {

        fun toButtonGroup(): MultipleTipsItemBean {
            val buttonGroupItem = MultipleTipsItemBean()
            // The default and selected states get separate TextBean objects with the same id and
            // string.
            buttonGroupItem.defaultTextBean = TextBean(textResId = textRes, textString = text)
            buttonGroupItem.selectTextBean = TextBean(textResId = textRes, textString = text)
            // rightTextBean is set only when a right-side value is given; addTextWithRight(text,
            // null) leaves it unset.
            if (rightText != null || rightTextRes != null) {
                buttonGroupItem.rightTextBean = TextBean(textResId = rightTextRes, textString = rightText)
            }
            return buttonGroupItem
        }
    }
}
