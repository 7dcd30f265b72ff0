package widget.tips

import android.app.Dialog
import android.graphics.Rect
import android.view.View
import app.shadow.drawable.ShadowRoundRectDrawable

/**
 * What a list or button dialog shows, filled by the dialog builders and styles and read by
 * DialogBuildFactory. The builders name the same texts differently: title/titleConfig/titleText
 * are titleBean, message/messageConfig/contentText are content1Bean, subtitle/subtitleText are
 * content2Bean, footerConfig/hintText are bottomPromptBean, buttons are items and
 * dialogBackground is background.
 */
class DialogConfig {
    var titleBean: TextBean? = null
    var content1Bean: TextBean? = null
    var content2Bean: TextBean? = null
    var bottomPromptBean: TextBean? = null
    var background: ShadowRoundRectDrawable? = null
    var items: List<MultipleTipsItemBean>? = null
    var listeners: List<(View, Dialog) -> Unit>? = null

    var padding: Rect? = null
    var anchorRect: Rect? = null
    var closeVisible: Boolean = false
    var spacingTop: Int? = null
    var spacingBot: Int? = null
    var itemCount: Int? = null
    var showSplitLine: Boolean = false

    var cancelable: Boolean = true
    var enabled: Boolean = true
    var gravity: Int = 0
    var windowType: Int = 0
        private set
    var windowPadding: Int = 0
        private set

    var itemTextColor: Int? = null
    var selectedTextColor: Int? = null
    var itemTextSize: Float? = null
    var selectedItemSize: Float? = null
    var itemBackground: ShadowRoundRectDrawable? = null
    var selectedBackground: ShadowRoundRectDrawable? = null

    /** Called once a builder has filled it; every field is already settled, so nothing is left to do. */
    fun prepare() {}

    fun setWindow(type: Int, padding: Int) {
        windowType = type
        windowPadding = padding
    }

    var title by ::titleBean
    var titleConfig by ::titleBean
    var titleText by ::titleBean
    var message by ::content1Bean
    var messageConfig by ::content1Bean
    var contentText by ::content1Bean
    var subtitle by ::content2Bean
    var subtitleText by ::content2Bean
    var footerConfig by ::bottomPromptBean
    var hintText by ::bottomPromptBean
    var buttons by ::items
    var tipItems by ::items
    var dialogBackground by ::background
}
