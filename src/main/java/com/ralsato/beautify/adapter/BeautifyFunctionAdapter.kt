/*
 * Lists the top-level beautify functions. At construction it reads three parallel typed arrays:
 * titles, normal icons and night icons. Each row is bound with the icon for the current dark mode,
 * and a VIP badge is shown only on the row at layout position 4.
 */
package com.ralsato.beautify.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import beautify.bean.BeautifyFunctionBean
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.beautify.R
import com.ralsato.common_ui.home.BaseQuickAdapterDark
import com.ralsato.common_utils.BaseApp

/**
 * Des: 美容功能一级入口
 */
class BeautifyFunctionAdapter : BaseQuickAdapterDark<BeautifyFunctionBean, BaseViewHolder>(R.layout.item_beautify_function) {

    /**
     * The length of the titles array sets the row count, and both icon arrays are read at the same
     * indices. Undefined entries come back as -1.
     */
    init {
        val data = mutableListOf<BeautifyFunctionBean>()
        val resources = BaseApp.getContext().resources
        val names = resources.obtainTypedArray(R.array.beautify_functions_title)
        val normalImgs = resources.obtainTypedArray(R.array.beautify_functions_img)
        val nightImgs = resources.obtainTypedArray(R.array.beautify_functions_img_night)
        for (index in 0 until names.length()) {
            val nameRes = names.getResourceId(index, -1)
            val normalImgRes = normalImgs.getResourceId(index, -1)
            val nightImgRes = nightImgs.getResourceId(index, -1)
            val beautifyFunctionBean = BeautifyFunctionBean(nameRes, normalImgRes, nightImgRes)
            data.add(beautifyFunctionBean)
        }
        // Each TypedArray is recycled once its ids are copied into the beans. The beans hold only
        // ints, so the arrays are not needed afterwards.
        names.recycle()
        normalImgs.recycle()
        nightImgs.recycle()
        setNewInstance(data)
    }

    override fun convert(helper: BaseViewHolder, item: BeautifyFunctionBean) {
        val image = helper.getView<ImageView>(R.id.iv_beautify_function)
        val title = helper.getView<TextView>(R.id.tv_beautify_function)
        title.setText(item.titleRes)
        // Every row uses the same title color, resolved from the material module's color resource
        // on each bind.
        title.setTextColor(ResourcesCompat.getColor(context.resources, com.ralsato.material.R.color.text_select_color1, null))
        if (isDarkMode) {
            image.setImageResource(item.imgNightRes)
        } else {
            image.setImageResource(item.imgRes)
        }
        // Both branches set the visibility because view holders are reused. Without the GONE
        // branch, a holder recycled from position 4 would keep showing the badge.
        if (helper.layoutPosition == 4){
            helper.getView<View>(R.id.iv_beautify_vip).setVisibility(View.VISIBLE)
        } else {
            helper.getView<View>(R.id.iv_beautify_vip).setVisibility(View.GONE)
        }
    }
}
