/*
 * Lists one category of face-detail functions, built from a title array and an icon array, with an
 * optional per-item flag that shows a small dot. selectedPosition marks the single selected row.
 * freeItemType chooses which FaceConfig array of free positions decides whether a row shows the
 * VIP badge. A full bind sets title, icon tint, badge and dot. A payload bind refreshes only the
 * dot. setupItems can swap the whole list and category at any time and resets the selection to 0.
 */
package com.ralsato.beautify.adapter

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.ui.bean.SelTextBean
import bean.FaceFunctionBean
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.beautify.R
import com.ralsato.beautify.entity.FaceConfig
import com.ralsato.common_ui.home.BaseQuickAdapterDark
import com.ralsato.common_ui.selection.SelTextView
import com.ralsato.common_utils.BaseApp

/**
 * Des:美颜面部细节功能列表的adapter
 */
class FaceFunctionAdapter(
    titleArrayRes: Int, imgArrayRes: Int,
    freeItemType: Int = 0
) : BaseQuickAdapterDark<FaceFunctionBean, BaseViewHolder>(R.layout.item_beautify_face_inner_function) {

    /**
     * A value of -1 means no row is selected, which is checked when the title's selected state is
     * set.
     */
    var selectedPosition = 0 // 当前选中的item的位置
    /**
     * Values 0 to 5 select the face, eye, eyebrow, nose, mouth or skin free-position array. Any
     * other value makes every row non-free.
     */
    protected var freeItemType = freeItemType // 当前处理的免费的功能项的类型

    /**
     * Loaded on the first dot creation, and that one color list tints every dot.
     */
    private val innerColorStates: ColorStateList? by lazy { createInnerColorStates(this) }

    init {
        // Passing null freeStates starts every item with its dot hidden.
        setupItems(titleArrayRes, imgArrayRes, null, this.freeItemType)
    }

    /**
     * 判断position是否在FREE_ITEM_POSITION_ARRAY中。
     * 美颜美型页面具体的某个功能，有些项目是免费的
     * @param position [.getItemCount]
     * @return TRUE是免费项目，UI上不显示VIP标识; FALSE是VIP项目，不免费，UI上显示VIP标识
     */
    private fun containsPosition(FREE_ITEM_POSITION_ARRAY: IntArray, position: Int): Boolean {
        // Linear scan: an empty array gives false, and duplicate entries do not change the result.
        for (freePosition in FREE_ITEM_POSITION_ARRAY) {
            if (freePosition == position) {
                return true
            }
        }
        return false
    }

    /**
     * Example: with freeItemType 1 and position 2, the result is true only if
     * EYE_FREE_ITEM_POSITION contains 2.
     */
    fun isFreePosition(position: Int): Boolean {
        return when (freeItemType) {
            0 -> {
                return containsPosition(FaceConfig.getInstance().FACE_FREE_ITEM_POSITION, position)
            }

            1 -> {
                return containsPosition(FaceConfig.getInstance().EYE_FREE_ITEM_POSITION, position)
            }

            2 -> {
                return containsPosition(FaceConfig.getInstance().EYEBROW_FREE_ITEM_POSITION, position)
            }

            3 -> {
                return containsPosition(FaceConfig.getInstance().NOSE_FREE_ITEM_POSITION, position)
            }

            4 -> {
                return containsPosition(FaceConfig.getInstance().MOUTH_FREE_ITEM_POSITION, position)
            }

            5 -> {
                return containsPosition(FaceConfig.getInstance().SKIN_FREE_ITEM_POSITION, position)
            }

            else -> {
                return false
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: FaceFunctionBean) {
        val title = helper.getView<SelTextView>(R.id.tvc_face_inner_function)
        val vipView = helper.getView<ImageView>(R.id.iv_beautify_vip)
        // 小圆点
        val pointView = helper.getView<View>(R.id.point)
        title.setText(item.titleRes)
        // The title is selected only when a selection exists and it is this row.
        val isSelected = selectedPosition != -1 && (helper.layoutPosition == selectedPosition)
        title.setSelected(isSelected)
        // 设置顶部图片
        val bean = SelTextBean()
        bean.setSrcDrawTopResId(item.iconRes)
        val tintColor = context.resources.getColor(com.ralsato.material.R.color.text_select_color1, null)
        // The same tint color is passed to all three tint setters of the bean.
        bean.setSrcDTint(tintColor)
        bean.setSrcTTint(tintColor)
        bean.setDisEnableTTint(tintColor)
        title.setBean(bean)

        // 隐藏 beautify_ic_vip
        if (isFreePosition(helper.layoutPosition)) {
            // Both branches set the visibility because view holders are reused.
            vipView.visibility = View.GONE
        } else {
            vipView.visibility = View.VISIBLE
        }

        pointView.setSelected(helper.layoutPosition == selectedPosition)
        // Each bind builds its own oval. The shared color list then tints it according to the
        // point view's selected state.
        pointView.background = createPointBackground()

        // INVISIBLE keeps the dot's space in the layout, so rows stay aligned whether or not the
        // dot shows.
        pointView.visibility = if (item.pointVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun convert(helper: BaseViewHolder, item: FaceFunctionBean, payloads: List<Any>) {
        super.convert(helper, item, payloads)
        // On a payload rebind only the dot is refreshed. The title, icon and VIP badge keep their
        // previous binding.
        val pointView = helper.getView<View>(R.id.point)
        pointView.setSelected(helper.layoutPosition == selectedPosition)
        pointView.background = createPointBackground()

        pointView.visibility = if (item.pointVisible) View.VISIBLE else View.INVISIBLE

    }

    private fun createPointBackground(): Drawable {
        val circleDrawable = ShapeDrawable(OvalShape()).apply {
            setTintList(innerColorStates)
        }
        return circleDrawable
    }

    /**
     * @param freeStates 如果为null，所有项目都不显示小圆点；否则根据集合中boolean的值，设置对应项目的小圆点是否显示
     */
    fun setupItems(titleArrayRes: Int, imgArrayRes: Int, freeStates: List<Boolean>?, freeItemType: Int) {
        // Resetting the selection first means the new list starts with its first item selected.
        this.selectedPosition = 0
        val data: MutableList<FaceFunctionBean> = mutableListOf()
        val resources = BaseApp.getContext().resources
        val names = resources.obtainTypedArray(titleArrayRes)
        val imgs = resources.obtainTypedArray(imgArrayRes)
        // The icon array's length sets the item count, and titles are read at the same indices. A
        // non-null freeStates must have at least that many entries, or freeStates[index] throws.
        val size = resources.getIntArray(imgArrayRes).size
        for (index in 0 until size) {
            val nameRes = names.getResourceId(index, -1)
            val imgRes = imgs.getResourceId(index, -1)
            val free = if (freeStates != null) {
                freeStates[index]
            } else {
                false
            }
            val faceFunctionBean = FaceFunctionBean(nameRes, imgRes, free)
            data.add(faceFunctionBean)
        }
        // The category is stored before setNewInstance so that the rebinds it triggers use the new
        // free-position array.
        this.freeItemType = freeItemType
        setNewInstance(data)
        // Recycling after setNewInstance is fine because each bean holds only the resource ids.
        names.recycle()
        imgs.recycle()
    }

    /**
     * Example: with row 2 selected, updateSelection(5) rebinds rows 2 and 5 through the full
     * convert, because no payload is passed.
     */
    fun updateSelection(position: Int) {
        val lastSelectedPosition = selectedPosition
        selectedPosition = position
        notifyItemChanged(lastSelectedPosition)
        notifyItemChanged(selectedPosition)
    }

    companion object {

        private fun createInnerColorStates(adapter: FaceFunctionAdapter): ColorStateList? {
            return ContextCompat.getColorStateList(adapter.context, R.color.beauty_face_inner_function_color)
        }
    }

}
