/*
 * Collects the options for a tips dialog item: text styles for options, title, content and
 * buttons, a background, cancel and auto-dismiss flags, and callbacks that receive the
 * SuperDialog. The with* setters assign callbacks and return the same instance, so calls can be
 * chained.
 */
package widget.tips

import android.widget.TextView
import app.dialog2.SuperDialog
import app.shadow.drawable.ShadowRoundRectDrawable

class TipsItemConfig {
    var cancelable: Boolean = false //点击蒙版是否可取消

    var defaultText: TextBean? = null  //选项
    var selectText: TextBean? = null   //选中选项
    var titleText: TextBean? = null//非可选模式的标题
    var contentText: TextBean? = null //多选内容
    var leftText: TextBean? = null //左边的按钮
    var rightText: TextBean? = null    //右边的按钮

    //style
    var background: ShadowRoundRectDrawable? = null

    var autoDismiss: Boolean = false //点击后是否自动关闭

    //listener
    var onClick: (TextView.(SuperDialog) -> Unit)? = null
    var onLongClick: (TextView.(SuperDialog) -> Unit)? = null
    var onBind: (TextView.(SuperDialog) -> Unit)? = null

    /**
     * set [onClick]
     * */
    fun withOnClick(listener: TextView.(SuperDialog) -> Unit): TipsItemConfig {
        this.onClick = listener
        return this
    }

    /**
     * set [onLongClick]
     * */
    fun withOnLongClick(listener: TextView.(SuperDialog) -> Unit): TipsItemConfig {
        this.onLongClick = listener
        return this
    }

    /**
     * set [onBind]
     * */
    fun withOnBind(listener: TextView.(SuperDialog) -> Unit): TipsItemConfig {
        this.onBind = listener
        return this
    }

    /**
     * set [onBind] [onClick] [onLongClick]
     * */
    fun withListeners(
        onBind: (TextView.(SuperDialog) -> Unit)?,
        onClick: (TextView.(SuperDialog) -> Unit)?,
        onLongClick: (TextView.(SuperDialog) -> Unit)?
    ): TipsItemConfig {
        // Assigns all three, so passing null clears a callback that was set before.
        this.onBind = onBind
        this.onClick = onClick
        this.onLongClick = onLongClick
        return this
    }
}
