/*
 * Renders a mixed list of section titles and function buttons, picking a layout for each item from
 * ifTitle. Button icons and labels come from HomeFunBtnAdapter lookups by type. Touches post to
 * customizeClickableBus, false on titles and true on buttons. A long press on a button posts true
 * to customizeStateBus and sets checkVisible, which the check icon follows as items are bound.
 */
package com.ralsato.knockout.pager.home.widget.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.selection.SelTextView
import com.ralsato.knockout.LiveEventBuses
import com.ralsato.knockout.R
import com.ralsato.knockout.pager.home.HomeFunBtnAdapter

class CustomizeBtnAdapter constructor() :
    BaseQuickAdapter<CustomizeBtnBean, BaseViewHolder>(R.layout.customize_btn_item) {
    /**
     * The two type values must differ, since both view-type methods compare against titleViewType.
     */
    val titleViewType: Int = 1
    var normalViewType: Int = 0

    //勾选图标显示与隐藏
    var checkVisible = false

    //子项类型
    override fun getItemViewType(position: Int): Int {
        // Example: ifTitle true gives 1 and the title layout; false gives 0 and the item layout.
        return if (data[position].ifTitle) titleViewType else normalViewType
    }

    //加载不同类型子项布局
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layout =
            if (viewType == titleViewType) R.layout.customize_btn_title else R.layout.customize_btn_item
        return createBaseViewHolder(parent, layout)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun convert(holder: BaseViewHolder, bean: CustomizeBtnBean) {
        //标题子项
        if (bean.ifTitle) {
            holder.getView<TextView>(R.id.customize_title_textview).apply {
                setText(bean.title)
                //标题不可点击
                setOnTouchListener { _, _ ->
                    LiveEventBuses.customizeClickableBus.post(false)
                    // Returning false leaves the touch unconsumed, so normal handling continues.
                    false
                }
            }
            // Titles skip all the button binding below.
            return
        }
        holder.apply {
            getView<ImageView>(R.id.iv_customize).apply {
                // INVISIBLE keeps the space reserved, so items don't change size when the checks
                // toggle.
                visibility = if (checkVisible) View.VISIBLE else View.INVISIBLE
            }
            // icon
            getView<ImageView>(R.id.riv_item_img).let {
                val iconRes = HomeFunBtnAdapter.getIconRes(bean.type)
                // A 0 lookup result leaves the current image unchanged.
                if (iconRes != 0) it.setImageResource(iconRes)
                //可点击
                it.setOnTouchListener { _, _ ->
                    LiveEventBuses.customizeClickableBus.post(true)
                    false
                }
                //自定义布局模式 长按事件
                it.setOnLongClickListener {
                    LiveEventBuses.customizeStateBus.post(true)
                    // Only sets the flag; checks appear on items as they are next bound.
                    checkVisible = true
                    false
                }
            }
            // title
            getView<SelTextView>(R.id.stv_item_title).apply {
                val titleRes =
                    if (bean.ifTitle) bean.title else HomeFunBtnAdapter.getTitleRes(bean.type)
                if (titleRes != 0) setText(titleRes)
                //可点击
                setOnTouchListener { _, _ ->
                    LiveEventBuses.customizeClickableBus.post(true)
                    false
                }
                //自定义布局模式 长按事件
                setOnLongClickListener {
                    LiveEventBuses.customizeStateBus.post(true)
                    checkVisible = true
                    false
                }
            }
        }
    }
}
