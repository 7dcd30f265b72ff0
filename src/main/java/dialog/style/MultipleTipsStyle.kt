/*
 * Collects the look and behavior of a multiple-choice tips dialog, resolved from the context's
 * resources at construction, and copies it onto a DialogConfig in applyTo. Properties can be
 * changed between construction and applyTo, but the three background drawables are built at
 * construction from colors fixed then, so changing their look means assigning new drawables.
 * applyTo sets window, gravity, item colors, sizes and backgrounds unconditionally, while title,
 * subtitle, content, hint and per-item right text are styled only when present.
 */
package dialog.style

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import app.shadow.drawable.ShadowRoundRectDrawable
import com.ralsato.common_ui.R
import com.ralsato.common_ui.utils.DimenUtils
import widget.tips.DialogConfig

class MultipleTipsStyle(private val context: Context) {
    var cancelable = true
    var tipsGravity = 0
    var windowType = 1004
    /**
     * getDimension returns a float and toInt truncates, so a 4 dp padding at density 2.625 is 10.5
     * pixels and becomes 10.
     */
    var windowPadding = getDimensionFloat(R.dimen.dp_4).toInt()

    @ColorInt
    var titleColor = DimenUtils.getColorRes(context, R.color.dialog_title_color)
    var titleSize = getDimensionPixelSize(R.dimen.sp_17)

    @ColorInt
    var subtitleColor = DimenUtils.getColorRes(context, R.color.dialog_item_right)
    var subtitleSize = getDimensionPixelSize(R.dimen.sp_15)

    @ColorInt
    var contentColor = DimenUtils.getColorRes(context, R.color.dialog_item_right)
    var contentSize = getDimensionPixelSize(R.dimen.sp_15)

    @ColorInt
    var selectedTextColor = DimenUtils.getColorRes(context, R.color.dialog_item_select_text_color)

    @ColorInt
    var itemTextColor = DimenUtils.getColorRes(context, R.color.dialog_item_text_color)
    var itemTextSize = getDimensionPixelSize(R.dimen.sp_14)
    /**
     * Copied from itemTextSize once at construction; changing itemTextSize later does not change
     * it.
     */
    var selectedItemSize = itemTextSize

    @ColorInt
    var itemValueColor = DimenUtils.getColorRes(context, R.color.dialog_item_right)
    var itemValueSize = getDimensionPixelSize(R.dimen.sp_10)

    @ColorInt
    var hintColor = DimenUtils.getColorRes(context, R.color.dialog_bottom_prompt)
    var hintSize = getDimensionPixelSize(R.dimen.sp_12)


    @ColorInt
    val selectedBackgroundColor = DimenUtils.getColorRes(context, R.color.dialog_item_select_bg_color)

    @ColorInt
    val itemBackgroundColor = DimenUtils.getColorRes(context, R.color.dialog_item_bg_color)

    private val cornerRadius = getDimensionFloat(R.dimen.dp_12)
    private val strokeWidth = DimenUtils.dpToPx(1F)


    @ColorInt
    private val dialogBackgroundColor = DimenUtils.getColorRes(context, R.color.dialog_background)
    /**
     * Each createRoundShape call yields a separate drawable with the 12 dp corner radius, filled
     * with the given color, with setFillShadow given the 1 dp width and that same color.
     */
    var dialogBackground = createRoundShape(dialogBackgroundColor)
    var selectedBackground = createRoundShape(selectedBackgroundColor)
    var itemBackground = createRoundShape(itemBackgroundColor)

    fun applyTo(multipleTipsBean: DialogConfig) {
        multipleTipsBean.cancelable = cancelable
        multipleTipsBean.setWindow(windowType, windowPadding)
        multipleTipsBean.gravity = tipsGravity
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
        multipleTipsBean.hintText?.also {
            it.textSize = hintSize
            it.textColor = hintColor
        }
        multipleTipsBean.dialogBackground = dialogBackground

        multipleTipsBean.itemTextColor = itemTextColor
        multipleTipsBean.selectedTextColor = selectedTextColor
        multipleTipsBean.selectedItemSize = selectedItemSize
        multipleTipsBean.itemTextSize = itemTextSize
        multipleTipsBean.itemBackground = itemBackground
        multipleTipsBean.selectedBackground = selectedBackground
        // Only the right-hand text of each item is restyled; a null items list or a null
        // rightTextBean is skipped.
        multipleTipsBean.items?.forEach { bean ->
            bean.rightTextBean?.also {
                it.textSize = itemValueSize
                it.textColor = itemValueColor
            }
        }

    }


    private fun createRoundShape(@ColorInt color: Int): ShadowRoundRectDrawable {
        return ShadowRoundRectDrawable().apply {
            radius = cornerRadius
            fillBean.setColor(color)
            setFillShadow(strokeWidth, 0F, 0F, color)
        }
    }


    private fun getDimensionFloat(@DimenRes id: Int) = context.resources.getDimension(id)

    private fun getDimensionPixelSize(@DimenRes id: Int) =
        context.resources.getDimensionPixelSize(id).toFloat()

}
