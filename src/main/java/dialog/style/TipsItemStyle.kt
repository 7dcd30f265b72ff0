/*
 * Stores the styling for a tips dialog, resolved from the context's resources at construction, and
 * writes it onto a DialogConfig in applyTo. Title, subtitle and content text are restyled only
 * when the config already holds them; cancelable, enabled, background and item text values are
 * always written.
 */
package dialog.style

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import app.shadow.drawable.ShadowRoundRectDrawable
import com.ralsato.common_ui.R
import com.ralsato.common_ui.utils.DimenUtils
import widget.tips.DialogConfig

class TipsItemStyle(private val context: Context) {
    var cancelable = false
    var enabled = true

    @ColorInt
    var subtitleColor = DimenUtils.getColorRes(context, R.color.dialog_item_right)
    var subtitleSize = getDimensionPixelSize(R.dimen.sp_15)

    @ColorInt
    var contentColor = DimenUtils.getColorRes(context, R.color.dialog_item_right)
    var contentSize = getDimensionPixelSize(R.dimen.sp_15)

    @ColorInt
    var titleColor = DimenUtils.getColorRes(context, R.color.dialog_title_color)
    var titleSize = getDimensionPixelSize(R.dimen.sp_17)

    @ColorInt
    var textColor = DimenUtils.getColorRes(context, R.color.dialog_item_text_color)
    var textSize = getDimensionPixelSize(R.dimen.sp_14)


    private val cornerRadius = getDimensionFloat(R.dimen.dp_12)
    private val strokeWidth = DimenUtils.dpToPx(1F)


    @ColorInt
    private val backgroundColor = DimenUtils.getColorRes(context, R.color.dialog_background)
    /**
     * Built at construction from backgroundColor with 12 dp corners; assign a new drawable to
     * change the dialog background.
     */
    var background = createRoundShape(backgroundColor)

    fun applyTo(multipleTipsBean: DialogConfig) {
        multipleTipsBean.cancelable = cancelable
        multipleTipsBean.enabled = enabled
        multipleTipsBean.titleText?.also {
            it.textSize = titleSize
            it.textColor = titleColor
        }
        multipleTipsBean.subtitleText?.also {
            it.textSize = subtitleSize
            it.textColor = subtitleColor
        }
        multipleTipsBean.contentText?.also {
            it.textSize = contentSize
            it.textColor = contentColor
        }
        multipleTipsBean.dialogBackground = background

        // textColor goes to the config's itemTextColor and textSize to its selectedItemSize.
        multipleTipsBean.itemTextColor = textColor
        multipleTipsBean.selectedItemSize = textSize
    }

    private fun createRoundShape(@ColorInt color: Int): ShadowRoundRectDrawable {
        return ShadowRoundRectDrawable().apply {
            radius = cornerRadius
            fillBean.setColor(color)
            setFillShadow(strokeWidth, 0F, 0F, color)
        }
    }


    private fun getDimensionFloat(@DimenRes id: Int) = context.resources.getDimension(id)

    /**
     * Rounds to whole pixels, then converts to float, whereas getDimensionFloat keeps the
     * unrounded value used for the corner radius.
     */
    private fun getDimensionPixelSize(@DimenRes id: Int) =
        context.resources.getDimensionPixelSize(id).toFloat()

}
