/*
 * Backs a grid of background-color swatches: position 0 opens a custom color picker, positions 1–6
 * are color resources and 7–34 are two-color gradients. A click goes through setOnItemClick, which
 * moves the selection with setSelectIndex and reports the chosen color or gradient to the
 * ColorSelectListener. setSelectIndex and updateSelection keep selectedIndex, selectPosition and
 * lastSelectPosition in step and notify rows with a payload. The payload convert animates the
 * swatch scaling, while the full convert draws the swatch and snaps its scale.
 */
package com.ralsato.selnozo.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.selnozo.R
import com.ralsato.selnozo.databinding.ItemBackgroundColorBinding

class CustomizeColorAdapter(
    private val showCustomizeColor: (((Int) -> Unit) -> Unit)
) : BaseQuickAdapter<CustomizeColorAdapter.ColorBean2, BaseDataBindingHolder<ItemBackgroundColorBinding>>
    (R.layout.item_background_color) {

    private val presetColorResIds = arrayOf(
        R.color.id_photo_white,
        R.color.id_photo_red,
        R.color.id_photo_red1,
        R.color.id_photo_blue,
        R.color.id_photo_blue1,
        R.color.id_photo_black,
    )
    /**
     * Index of the chosen item as known to setSelectIndex; -1 means nothing is selected.
     */
    var selectedIndex = -1
        private set
    /**
     * lastSelectPosition is the row highlighted before the latest updateSelection, and
     * selectPosition is the row both convert methods enlarge.
     */
    var lastSelectPosition = -1
    var selectPosition = -1

    init {
        //第一项为自定义颜色入口，其后是预设颜色
        val colorList = mutableListOf(
            ColorBean2(),
        )
        // Resources follow the customize entry, so presetColorResIds[i] sits at position i + 1.
        presetColorResIds.forEach {
            colorList.add(ColorBean2(it))
        }
        //Add Gradient colors
        colorList.apply {
            add(ColorBean2(0xFF6C9EFF.toInt(), 0xFFBED4FF.toInt()))
            add(ColorBean2(0xFF72C9FB.toInt(), 0xFFD2ECFF.toInt()))
            add(ColorBean2(0xFF89ABDF.toInt(), 0xFFCCE0FF.toInt()))
            add(ColorBean2(0xFFC0A392.toInt(), 0xFFFBD5C0.toInt()))
            add(ColorBean2(0xFFA94141.toInt(), 0xFFD48A8A.toInt()))
            add(ColorBean2(0xFF987FA4.toInt(), 0xFFDCC3EF.toInt()))
            add(ColorBean2(0xFF9CADC7.toInt(), 0xFFDABFCB.toInt()))
            add(ColorBean2(0xFF3D74FF.toInt(), 0xFFB7E6FF.toInt()))
            add(ColorBean2(0xFFEFEFBB.toInt(), 0xFFD4D3DD.toInt()))
            add(ColorBean2(0xFFCCD4AE.toInt(), 0xFFF7F8F8.toInt()))
            add(ColorBean2(0xFFFFEEEE.toInt(), 0xFFDDEFBB.toInt()))
            add(ColorBean2(0xFF4AC29A.toInt(), 0xFFBDFFF3.toInt()))
            add(ColorBean2(0xFFFFEEB2.toInt(), 0xFFFFE4E4.toInt()))
            add(ColorBean2(0xFFFFC785.toInt(), 0xFFFFDAF2.toInt()))
            add(ColorBean2(0xFFB2FFC3.toInt(), 0xFFE4EFFF.toInt()))
            add(ColorBean2(0xFFFFB2CE.toInt(), 0xFFFFFCE4.toInt()))
            add(ColorBean2(0xFFB2F1FF.toInt(), 0xFFEFFFE4.toInt()))
            add(ColorBean2(0xFFE7FFB2.toInt(), 0xFFE4FAFF.toInt()))
            add(ColorBean2(0xFFD9A7C7.toInt(), 0xFFFFFCDC.toInt()))
            add(ColorBean2(0xFFFFEFBA.toInt(), 0xFFFFFFFF.toInt()))
            add(ColorBean2(0xFFEDE574.toInt(), 0xFFE1F5C4.toInt()))
            add(ColorBean2(0xFFDDD6F3.toInt(), 0xFFFAACA8.toInt()))
            add(ColorBean2(0xFFFCB69F.toInt(), 0xFFFFECD2.toInt()))
            add(ColorBean2(0xFFCFD9DF.toInt(), 0xFFE2EBF0.toInt()))
            add(ColorBean2(0xFFC3CFE2.toInt(), 0xFFF5F7FA.toInt()))
            add(ColorBean2(0xFFE2D1C3.toInt(), 0xFFF5F7FA.toInt()))
            add(ColorBean2(0xFFACE0F9.toInt(), 0xFFFFF1EB.toInt()))
            add(ColorBean2(0xFFB1B9FF.toInt(), 0xFFE2F6FF.toInt()))
        }

        setNewInstance(colorList)

        animationEnable = false

        // Nothing starts selected, so every swatch binds at normal scale.
        selectedIndex = -1
        lastSelectPosition = -1
        selectPosition = -1

    }

    private fun isValidPosition(position: Int): Boolean {
        return position >= 0 && position <= itemCount
    }

    /**
     * Passing false as a payload makes the base adapter call the payload convert rather than the
     * full one, so the swatch animates instead of being redrawn; the previous row is notified too
     * so it shrinks back.
     */
    private fun updateSelection(position: Int) {
        if (isValidPosition(position)) {
            selectPosition = position
            notifyItemChanged(position, false)
            notifyItemChanged(lastSelectPosition, false)
            lastSelectPosition = selectPosition
        }
    }

    var listener: ColorSelectListener? = null

    /**
     * Position 0 is selected every time it is clicked and opens the picker, whose callback
     * forwards the picked color; any other position reports only when it differs from
     * selectedIndex, as a gradient pair or a resolved resource color.
     */
    override fun setOnItemClick(v: View, position: Int) {
        if (position == 0) {
            setSelectIndex(0)
            showCustomizeColor {
                listener?.onColorSelected(it)
            }
        } else if (position != selectedIndex) {
            setSelectIndex(position)
            val item = getItem(position)
            if (item.isGradientColor) {
                listener?.onGradientColorSelected(item.color0, item.color1)
            } else {
                listener?.onColorSelected(getColorForPosition(v.context, position))
            }
        }
        // The base class still receives every click, after the selection and listener calls.
        super.setOnItemClick(v, position)
    }


    /**
     * Example: with 3 selected, setSelectIndex(5) runs updateSelection(3) and then
     * updateSelection(5), leaving selectPosition and lastSelectPosition at 5 and notifying rows 3
     * and 5.
     */
    fun setSelectIndex(position: Int) {
        if (position != selectedIndex) {
            val old = selectedIndex
            selectedIndex = position
            //通知刷新：1. 取消旧的 2. 选中新的
            updateSelection(old)
            updateSelection(position)
        }
    }

    override fun convert(holder: BaseDataBindingHolder<ItemBackgroundColorBinding>, item: ColorBean2) {
        holder.dataBinding?.apply {
            if (item.isCustomize) {
                colorLayout.setShadowEnabled(true)
                colorLayout.setStrokeEnabled(false)
                colorLayout.setBackgroundColor(Color.WHITE)
                customize.visibility = View.VISIBLE
                ivVip.visibility = View.GONE
            } else {
                //普通颜色
                colorLayout.setShadowEnabled(false)
                colorLayout.setStrokeEnabled(true)
                ivVip.visibility = if (item.isGradientColor) View.VISIBLE else View.GONE
                if (item.isGradientColor) {
                    colorLayout.setGradientColors(item.color0, item.color1)
                } else {
                    // Gradient items never reach this branch, and colorRes is -1 only for the
                    // customize item, so the color here comes from a resource.
                    colorLayout.setBackgroundColor(getColorForPosition(context, holder.layoutPosition))
                }
                customize.visibility = View.GONE
            }
            if (holder.layoutPosition == selectPosition) {
                // A 1 ms duration applies the enlarged state almost at once on a full bind, so
                // recycled views show the right scale without a visible animation.
                colorLayout.animate().scaleX(1.2f).scaleY(1.2f).translationY(-5f).setDuration(1).start()
            } else {
                // Only enlarged views are reset, avoiding an animation on every unselected row.
                if (colorLayout.scaleX > 1) {
                    colorLayout.animate().scaleX(1f).scaleY(1f).translationY(0f).setDuration(1).start()
                }
            }
        }
    }

    override fun convert(
        holder: BaseDataBindingHolder<ItemBackgroundColorBinding>,
        item: ColorBean2,
        payloads: List<Any>,
    ) {
        // Reached for notifications carrying a payload; only scale and offset change, over 400 ms.
        if (holder.layoutPosition == selectPosition) {
            holder.dataBinding?.apply {
                colorLayout.animate().scaleX(1.2f).scaleY(1.2f).translationY(-5f).setDuration(400).start()
            }
        } else {
            holder.dataBinding?.apply {
                colorLayout.animate().scaleX(1f).scaleY(1f).translationY(0f).setDuration(400).start()
            }
        }
    }

    interface ColorSelectListener {
        fun onColorSelected(@ColorInt color: Int)

        fun onGradientColorSelected(@ColorInt startColor: Int, @ColorInt endColor: Int)
    }

    @ColorInt
    fun getColorForPosition(context: Context, position: Int): Int {
        val item = getItem(position)
        // Returns 0 for items with no resource: the customize entry and all gradients.
        return if (item.colorRes == -1) 0 else ContextCompat.getColor(context, item.colorRes)
    }

    /**
     * Which constructor is used decides the kind: none gives the customize entry, one Int a
     * resource color, two Ints a gradient.
     */
    data class ColorBean2(
        @ColorRes val colorRes: Int = -1,
        @ColorInt val color0: Int = -1,
        @ColorInt val color1: Int = -1,
    ) {
        /**
         * Declared outside the primary constructor, so the generated equals and hashCode ignore
         * it; only the two-Int constructor sets it.
         */
        var isGradientColor = false

        constructor(@ColorRes colorRes: Int) : this(colorRes, -1, -1)

        constructor(@ColorInt color0: Int, @ColorInt color1: Int) : this(-1, color0, color1) {
            isGradientColor = true
        }

        val isCustomize: Boolean
            get() = colorRes == -1 && !isGradientColor

        override fun toString(): String {
            return "ColorBean(colorRes=$colorRes, color0=$color0, color1=$color1, isGradientColor=$isGradientColor, isCustomize=$isCustomize)"
        }
    }


}
