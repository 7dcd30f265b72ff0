/*
 * Lists the collage home functions. At construction it reads two parallel resource arrays of title
 * and drawable ids into FunctionItem pairs and adds them to the adapter; convert then binds each
 * pair to an icon and a label. Every label gets one text color, and every icon except the last is
 * tinted with that same color state list.
 */
package com.ralsato.collage.adapter

import android.content.Context
import android.content.res.TypedArray
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.collage.R
import com.ralsato.common_ui.home.BaseQuickAdapterDark

class CollageMainFunctionsAdapter(
    var data1: Context
) : BaseQuickAdapterDark<CollageMainFunctionsAdapter.FunctionItem, BaseViewHolder>(R.layout.item_collage_function_main) {

    class FunctionItem(
        var titleRes: Int,
        var drawableRes: Int
    )

    /**
     * Runs during construction, so the list is already filled when the adapter is first used;
     * data1 supplies the resources.
     */
    init {
        loadFunctionItems(data1)
    }

    override fun convert(holder: BaseViewHolder, item: FunctionItem) {
        val imageFunctions = holder.getView<ImageView>(R.id.iv_collage_main_functions)
        val textFunctions = holder.getView<TextView>(R.id.tv_collage_main_functions)
        imageFunctions.setImageResource(item.drawableRes)
        textFunctions.setText(item.titleRes)
        textFunctions.setTextColor(
            ResourcesCompat.getColor(
                context.resources,
                com.ralsato.material.R.color.text_select_color1,
                null
            )
        )

        // The last entry keeps its drawable's own colors. With four items, for example, position 3
        // gets no tint while positions 0 to 2 are tinted.
        if (holder.layoutPosition == data.lastIndex) {
            imageFunctions.imageTintList = null
        } else {
            imageFunctions.imageTintList = ResourcesCompat.getColorStateList(context.resources, com.ralsato.material.R.color.text_select_color1, null)
        }
    }

    /**
     * 加载功能item
     */
    fun loadFunctionItems(ctx: Context) {
        val typedArrayTitles: TypedArray = ctx.resources.obtainTypedArray(R.array.collage_main_function_titles)
        val typedArrayDrawable: TypedArray = ctx.resources.obtainTypedArray(R.array.collage_main_function_drawables)

        val items = kotlin.collections.ArrayList<FunctionItem>()

        // The loop is sized by the drawable array; if the title array is shorter, getResourceId
        // returns 0 for the missing title index.
        for (i in 0 until typedArrayDrawable.length()) {
            val resourceTitleId: Int = typedArrayTitles.getResourceId(i, 0)
            val resourceDrawableId: Int = typedArrayDrawable.getResourceId(i, 0)
            items.add(FunctionItem(resourceTitleId, resourceDrawableId))
        }

        // Both arrays are recycled only after every id has been copied out, and before the items
        // are handed to addData.
        typedArrayTitles.recycle()
        typedArrayDrawable.recycle()

        addData(items)
    }
}
