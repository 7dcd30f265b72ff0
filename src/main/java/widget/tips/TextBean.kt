/*
 * Describes how one piece of tip text looks (background, text from a resource id or a
 * CharSequence, size, color, alignment, line spacing and fit), and every field defaults to null.
 */
package widget.tips

import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import app.shadow.drawable.ShadowRoundRectDrawable

data class TextBean(
    var background: ShadowRoundRectDrawable? = null,//文本的背景，一般作为item的
    @StringRes var textResId: Int? = null,
    var textString: CharSequence? = null,
    var textSize: Float? = null,
    @ColorInt var textColor: Int? = null,

    val gravity: Int? = null, //对齐方式

    var lineSpacingAdd: Float? = null, //行间距偏移值，单位像素值
    var lineSpacingMult: Float? = null, //行间距倍数呢，如1.5

    var isEnableFit: Boolean? = null,//是否启用自适应
)
