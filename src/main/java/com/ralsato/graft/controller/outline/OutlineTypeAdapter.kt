/*
 * Shows five outline-style choices as icon rows and tracks the one selected row through `index`,
 * which picks the highlighted background and the selected icon for that row. It also turns the
 * same style positions into dash `PathEffect`s whose lengths scale with the `radius` lambda. The
 * dash arrays are computed once when the adapter is built and again only when
 * `refreshDashPatterns` is called, so `createDashEffect` uses the radius from the last of those
 * two points. Rows are drawn from their layout position, not from the item value.
 */
package com.ralsato.graft.controller.outline

import android.graphics.DashPathEffect
import android.graphics.PathEffect
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.utils.DrawUtils
import com.ralsato.graft.R

class OutlineTypeAdapter(
    var strokeWidth: Float = 40f,
    val radius: () -> Float,
) :
    BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_outline, null) {

    /**
     * Notifying both the old and the new position, with a payload, rebinds only those two rows
     * through the payload `convert`; if the value is unchanged, the same row is notified twice.
     */
    var index = 0
        set(value) {
            val oldValue = field
            field = value
            notifyItemChanged(oldValue, false)
            notifyItemChanged(field, false)
        }

    /**
     * Position i in the list shows entry i here, or entry i of `selectedIcons` when selected, so
     * both lists must stay as long as the adapter's data.
     */
    val unselectedIcons = arrayListOf(
        R.drawable.outline_type1_0,
        R.drawable.outline_type2_0,
        R.drawable.outline_type3_0,
        R.drawable.outline_type4_0,
        R.drawable.outline_type5_0,
    )
    val selectedIcons = arrayListOf(
        R.drawable.outline_type1_1,
        R.drawable.outline_type2_1,
        R.drawable.outline_type3_1,
        R.drawable.outline_type4_1,
        R.drawable.outline_type5_1,
    )
    // 定义dash patterns
    private var dashPattern1 = floatArrayOf(radius() * 3, radius() * 3 + radius() * 2)

    // 创建虚线间距更大200%
    private var dashPattern2 = floatArrayOf(0.1f, radius() + radius() * 2)

    // 创建虚线实线为3倍半径，间距200%
    private var dashPattern3 =
        floatArrayOf(radius() * 3, radius() + radius() * 2, 0.1f, radius() + radius() * 2)

    // 创建点划线，小点，小间隔，长线段
    private var dashPattern4 = floatArrayOf(
        radius() * 3,
        radius() + radius() * 2,
        0.1f,
        radius() + radius() * 2,
        0.1f,
        radius() + radius() * 2
    )

    /**
     * The unselected icon IDs serve as the item data; their values are never read when binding,
     * only the list size matters.
     */
    init {
        setList(unselectedIcons)
    }

    /**
     * Call this after the radius changes, otherwise later effects keep the old lengths; with
     * radius 10, pattern 1 becomes 30 on and 50 off, and pattern 2 becomes a 0.1 dot every 30.
     */
    fun refreshDashPatterns() {
        // 定义dash patterns
        dashPattern1 = floatArrayOf(radius() * 3, radius() * 3 + radius() * 2)

        // 创建虚线间距更大200%
        dashPattern2 = floatArrayOf(0.1f, radius() + radius() * 2)

        // 创建虚线实线为3倍半径，间距200%
        dashPattern3 =
            floatArrayOf(radius() * 3, radius() + radius() * 2, 0.1f, radius() + radius() * 2)

        // 创建点划线，小点，小间隔，长线段
        dashPattern4 = floatArrayOf(
            radius() * 3,
            radius() + radius() * 2,
            0.1f,
            radius() + radius() * 2,
            0.1f,
            radius() + radius() * 2
        )
    }

    /**
     * An index outside the icon lists throws here; the exception is printed and the row keeps
     * whatever it showed before.
     */
    public override fun convert(holder: BaseViewHolder, item: Int) {
        try {
            val cl_main = holder.getView<ConstraintLayout>(R.id.cl_main)
            val iv_main = holder.getView<ImageView>(R.id.iv_main)
            val position = holder.layoutPosition

            if (index == position) {
                cl_main.setBackgroundResource(R.drawable.item_outline_bg1)
                val selectedIcon = selectedIcons[position]
                iv_main.setImageResource(selectedIcon)
            } else {
                cl_main.setBackgroundResource(R.drawable.item_outline_bg0)
                val unselectedIcon = unselectedIcons[position]
                iv_main.setImageResource(unselectedIcon)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reached for the payload notifications sent by the `index` setter; after the base call it
     * redraws the row the same way as the plain bind.
     */
    public override fun convert(holder: BaseViewHolder, item: Int, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        try {
            val cl_main = holder.getView<ConstraintLayout>(R.id.cl_main)
            val iv_main = holder.getView<ImageView>(R.id.iv_main)
            val position = holder.layoutPosition

            if (index == position) {
                cl_main.setBackgroundResource(R.drawable.item_outline_bg1)
                val selectedIcon = selectedIcons[position]
                iv_main.setImageResource(selectedIcon)
            } else {
                cl_main.setBackgroundResource(R.drawable.item_outline_bg0)
                val unselectedIcon = unselectedIcons[position]
                iv_main.setImageResource(unselectedIcon)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun dpToPx(dp: Float): Float {
        return DrawUtils.dpToPx(dp)
    }

    // 各虚线样式的线段与间隔长度
    fun solidLength(): Float {
        return radius() * 3
    }

    /**
     * Equals the gap in pattern 1, e.g. 30 + 20 = 50 for radius 10.
     */
    fun solidGapLength(): Float {
        return solidLength() + radius() * 2
    }

    fun dotLength(): Float {
        return 0.1f
    }

    fun dotGapLength(): Float {
        // Three times the radius, the gap that follows each dot or dash in patterns 2 to 4.
        return radius() + radius() * 2
    }

    fun dashLength(): Float {
        return radius() * 3f
    }

    fun dashGapLength(): Float {
        return radius() + radius() * 2
    }

    fun dashDotLength(): Float {
        return 0.1f
    }

    /**
     * Defaults to the selected style; style 0 and any index outside 0 to 4 give null, meaning no
     * dash effect.
     */
    fun createDashEffect(index: Int = this.index): PathEffect? {
        radius()
        return when (index) {
            0 -> null
            1 -> DashPathEffect(dashPattern1, 0f)
            2 -> DashPathEffect(dashPattern2, 0f) // 使用dashPattern2
            3 -> DashPathEffect(dashPattern3, 0f) // 使用dashPattern3
            4 -> DashPathEffect(dashPattern4, 0f) // 使用dashPattern4
            else -> null
        }
    }
}
