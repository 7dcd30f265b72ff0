/*
 * Holds the look of an alert dialog as mutable colors, sizes, text resources and drawables, and
 * copies them onto a TipsItemConfig in applyTo. Most values are resolved from the context's
 * resources when the object is built. Callers change properties between construction and applyTo,
 * but values derived at construction, such as cancelSize and dialogBackground, do not follow later
 * changes to their sources. applyTo styles the title, content, right and default text only when
 * present, but always ensures both button beans exist, and reuses the button gradient that
 * getConfirmBackground caches.
 */
package dialog.style

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import app.shadow.drawable.ShadowRoundRectDrawable
import com.ralsato.common_ui.R
import com.ralsato.common_ui.utils.DimenUtils
import widget.tips.TextBean
import widget.tips.TipsItemConfig

class AlertStyle(private val context: Context) {
    var cancelable = false
    var shadowEnabled = true
    var themeTextColor = true

    @ColorInt
    var titleColor = DimenUtils.getColorRes(context, R.color.dialog_title_color)
    var titleSize = getDimensionPixelSize(R.dimen.sp_17)

    @ColorInt
    var messageColor = DimenUtils.getColorRes(context, R.color.dialog_item_right)
    var messageSize = getDimensionPixelSize(R.dimen.sp_15)

    @ColorInt
    var hintColor = DimenUtils.getColorRes(context, R.color.dialog_purple_level_2)
    var hintSize = getDimensionPixelSize(R.dimen.sp_13)

    @ColorInt
    var confirmFallbackColor = DimenUtils.getColorRes(context, R.color.dialog_purple_level_1)
    var confirmSize = getDimensionPixelSize(R.dimen.sp_14)

    @ColorInt
    var cancelFallbackColor = DimenUtils.getColorRes(context, R.color.dialog_item_right)
    /**
     * Copied once at construction, so a later change to confirmSize leaves cancelSize unchanged
     * unless it is set too.
     */
    var cancelSize = confirmSize

    @StringRes
    var confirmText = R.string.dialog_confirm

    @StringRes
    var cancelText = R.string.dialog_cancel

    @ColorInt
    var subtitleColor = DimenUtils.getColorRes(context, R.color.dialog_bottom_prompt)
    var subtitleSize = getDimensionPixelSize(R.dimen.sp_12)

    private val cornerRadius = getDimension(R.dimen.dp_12)
    private val strokeWidth = DimenUtils.dpToPx(1F)

    @ColorInt
    private val backgroundColor = DimenUtils.getColorRes(context, R.color.dialog_background)
    /**
     * Built at construction from backgroundColor, so assigning a new drawable here is the way to
     * change the background that applyTo writes.
     */
    var dialogBackground = createRoundShape(backgroundColor)
    private var confirmBackground: ShadowRoundRectDrawable? = null

    fun applyTo(alertBean: TipsItemConfig) {
        alertBean.autoDismiss = cancelable
        alertBean.cancelable = shadowEnabled
        alertBean.titleText?.also {
            it.textSize = titleSize
            it.textColor = titleColor
        }
        alertBean.contentText?.also {
            it.textSize = subtitleSize
            it.textColor = subtitleColor
        }
        alertBean.rightText?.also {
            it.textSize = messageSize
            it.textColor = messageColor
        }
        alertBean.defaultText?.also {
            it.textSize = hintSize
            it.textColor = hintColor
        }

        // A missing button bean is created so it is always styled; textResId is filled only when
        // null, keeping a caller's own label, while size and color are always overwritten.
        alertBean.leftText = (alertBean.leftText ?: TextBean()).also {
            if (it.textResId == null) {
                it.textResId = confirmText
            }
            it.textSize = confirmSize
            it.textColor = getConfirmTextColor()
            // With themeTextColor false the button keeps whatever background it already had.
            if (themeTextColor) {
                it.background = getConfirmBackground()
            }
        }
        alertBean.selectText = (alertBean.selectText ?: TextBean()).also {
            if (it.textResId == null) {
                it.textResId = cancelText
            }
            it.textSize = cancelSize
            it.textColor = getCancelTextColor()
            if (themeTextColor) {
                it.background = getConfirmBackground()
            }
        }
        alertBean.background = dialogBackground
    }

    private fun createRoundShape(@ColorInt color: Int): ShadowRoundRectDrawable {
        return ShadowRoundRectDrawable().apply {
            radius = cornerRadius
            fillBean.setColor(color)
            setFillShadow(strokeWidth, 0F, 0F, color)
        }
    }


    private fun getDimension(@DimenRes id: Int) = context.resources.getDimension(id)

    /**
     * getDimensionPixelSize rounds to whole pixels before the float conversion, e.g. 17sp at a
     * scaled density of 2.75 is 46.75 pixels, stored as 47.0.
     */
    private fun getDimensionPixelSize(@DimenRes id: Int) =
        context.resources.getDimensionPixelSize(id).toFloat()

    //按钮背景
    fun getConfirmBackground() = (confirmBackground ?: ShadowRoundRectDrawable().also {
        // The drawable is cached before it is configured, so every later call, including both
        // button backgrounds in applyTo, returns this same instance and shadowEnabled is read only
        // on the first call.
        confirmBackground = it
        val startColor = DimenUtils.getColorRes(context, R.color.dialog_purple_level_1)
        val endColor = DimenUtils.getColorRes(context, R.color.dialog_button_end_color)
        it.fillBean.setColors(startColor, endColor)
        it.radius = DimenUtils.dpToPx(25F)
        if (shadowEnabled) {
            val shadowColor = Color.parseColor("#4d9244fa")
            it.setFillShadow(strokeWidth, 0F, DimenUtils.dpToPx(3F), shadowColor)
        }
    })

    /**
     * Both text color getters return the shared theme button text color when themeTextColor is
     * true, and otherwise the matching fallback color, which callers may have replaced.
     */
    fun getCancelTextColor() = if (themeTextColor) {
        DimenUtils.getColorRes(context, R.color.dialog_button_text_color)
    } else {
        cancelFallbackColor
    }

    fun getConfirmTextColor() = if (themeTextColor) {
        DimenUtils.getColorRes(context, R.color.dialog_button_text_color)
    } else {
        confirmFallbackColor
    }
}
