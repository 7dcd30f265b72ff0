/*
 * Single-choice grid adapter showing one TrimBean for each entry of paired title and icon resource
 * arrays. Construction loads set 1. setToolType switches to set 2 or 3, rebuilds the grid so all
 * tools share one row, resets the selection to the first item and then invokes the callback.
 * convert binds title, icon, selected state and the shared tint list.
 */
package com.ralsato.photoedit.controller.trim

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_base.RadioBaseQuickAdapter
import com.ralsato.common_base.setViewSelected
import com.ralsato.graft.R

class TrimToolAdapter(context: Context) :
    RadioBaseQuickAdapter<TrimBean, BaseViewHolder>(R.layout.item_trim) {
    /**
     * Loaded once on first bind, capturing the constructor context; a state-based color list lets
     * the title and icon colors follow each view's state.
     */
    val toningColorList: ColorStateList? by lazy {
        ContextCompat.getColorStateList(context, R.color.graft_toning_color_list)
    }

    /**
     * Must match the set loaded in init, otherwise the early return in setToolType would skip or
     * repeat a reload.
     */
    var toolType = TYPE_1

    init {
        val titleTypedArray = context.resources.obtainTypedArray(R.array.tool_trim_titles1)
        val imgTypedArray = context.resources.obtainTypedArray(R.array.tool_trim_icons1)
        // Titles and icons are paired by index and bounded by the title count; a missing icon
        // entry yields imageId 0.
        for (i in 0 until titleTypedArray.length()) {
            addData(
                TrimBean(
                    titleTypedArray.getResourceId(i, 0),
                    imgTypedArray.getResourceId(i, 0)
                )
            )
        }
        titleTypedArray.recycle()
        imgTypedArray.recycle()
    }

    override fun convert(holder: BaseViewHolder, item: TrimBean) {
        holder.apply {
            setText(R.id.tv_tool_title, item.titleId)
            setImageResource(R.id.iv_tool_img, item.imageId)
            // The highlight follows the adapter's selected position, not a flag on the item.
            setViewSelected(R.id.iv_tool_img, isPositionSelected(adapterPosition))
            setViewSelected(R.id.tv_tool_title, isPositionSelected(adapterPosition))

            getView<ImageView>(R.id.iv_tool_img).imageTintList = toningColorList
            getView<TextView>(R.id.tv_tool_title).setTextColor(toningColorList)
        }
    }

    /**
     * 设置模式
     */
    fun setToolType(type: Int, context: Context, backCall: () -> Unit) {
        // Choosing the current type does nothing: the selection is not reset and backCall is not
        // invoked.
        if (type == toolType) {
            return
        }

        toolType = type

        val titleTypedArray: TypedArray
        val imgTypedArray: TypedArray

        when (type) {
            TYPE_1 -> {
                titleTypedArray = context.resources.obtainTypedArray(R.array.tool_trim_titles1)
                imgTypedArray = context.resources.obtainTypedArray(R.array.tool_trim_icons1)

                // The span count equals the tool count, so with vertical orientation every tool
                // fits in one row.
                recyclerView.layoutManager = GridLayoutManager(
                    context,
                    titleTypedArray.length(),
                    GridLayoutManager.VERTICAL,
                    false
                )
            }

            TYPE_2 -> {
                titleTypedArray = context.resources.obtainTypedArray(R.array.tool_trim_titles2)
                imgTypedArray = context.resources.obtainTypedArray(R.array.tool_trim_icons2)

                recyclerView.layoutManager = GridLayoutManager(
                    context,
                    titleTypedArray.length(),
                    GridLayoutManager.VERTICAL,
                    false
                )
            }

            TYPE_3 -> {
                titleTypedArray = context.resources.obtainTypedArray(R.array.tool_trim_titles3)
                imgTypedArray = context.resources.obtainTypedArray(R.array.tool_trim_icons3)

                recyclerView.layoutManager = GridLayoutManager(
                    context,
                    titleTypedArray.length(),
                    GridLayoutManager.VERTICAL,
                    false
                )
            }

            else -> {
                // An unknown type shows set 1 but toolType keeps the unknown value, so a later
                // TYPE_1 call still rebuilds.
                titleTypedArray = context.resources.obtainTypedArray(R.array.tool_trim_titles1)
                imgTypedArray = context.resources.obtainTypedArray(R.array.tool_trim_icons1)

                recyclerView.layoutManager = GridLayoutManager(
                    context,
                    titleTypedArray.length(),
                    GridLayoutManager.VERTICAL,
                    false
                )
            }
        }

        // New TrimBeans mean new filters at their defaults; values set on the old set's filters
        // are not carried over.
        val list = ArrayList<TrimBean>()

        for (i in 0 until titleTypedArray.length()) {
            list.add(
                TrimBean(
                    titleTypedArray.getResourceId(i, 0),
                    imgTypedArray.getResourceId(i, 0)
                )
            )
        }

        // The selection is reset before setList, so the rebound items show the first tool as
        // selected.
        selectPosition = 0
        setList(list)

        // Runs after the new list is installed, so the callback sees the new data and selection.
        backCall()

        titleTypedArray.recycle()
        imgTypedArray.recycle()
    }

    companion object {
        const val TYPE_1 = 1
        const val TYPE_2 = 2
        const val TYPE_3 = 3
    }
}
