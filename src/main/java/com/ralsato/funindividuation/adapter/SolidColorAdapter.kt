/*
 * Lists colour swatches as colour resource ids read from the all_colors array, each swatch drawn
 * behind one shared bitmap. init loads either every entry or one entry per base name, depending on
 * useAllColors. A colour equal to transparent is drawn as a checkerboard. setBitmap swaps the
 * bitmap and notifies every row with a payload, so only the image view is refreshed.
 */
package com.ralsato.funindividuation.adapter

import android.content.res.Resources
import android.graphics.Bitmap
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.palette.ColorView
import com.ralsato.common_ui.utils.DrawUtils
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.DensityUtils
import com.ralsato.funindividuation.R

class SolidColorAdapter(
    private var bitmap: Bitmap?,
    val resources: Resources,
    val useAllColors: Boolean,
) : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_solid_color, null) {
    init {
        if (useAllColors) {
            setNewInstance(getAllColors())
        } else {
            setNewInstance(getDistinctColors(resources))
        }
    }

    companion object {
        fun getAllColors(): ArrayList<Int> {
            val colorList = arrayListOf<Int>()
            // Entries with no resource id fall back to transparent; the typed array is recycled
            // once read.
            val colorArray = BaseApp.context.resources.obtainTypedArray(com.ralsato.album.R.array.all_colors)
            for (i in 0 until colorArray.length()) {
                colorList.add(colorArray.getResourceId(i, com.ralsato.common_ui.R.color.transparent))
            }
            colorArray.recycle()
            return colorList
        }

        /**
         * Drops the last underscore suffix: "red_2" gives "red", "dark_red_1" gives "dark_red",
         * and "blue" stays "blue".
         */
        fun trimColorSuffix(resName: String): String {
            //查找倒数第一个 '_' 的位置
            val lastIndex = resName.lastIndexOf('_')
            //如果 '_' 不存在，则返回原字符串
            return if (lastIndex >= 0) resName.substring(0, lastIndex)
            else resName
        }

        fun getDistinctColors(resources: Resources): MutableList<Int> {
            val colorList = arrayListOf<Int>()
            // mutableMapOf keeps insertion order, so groups follow the first appearance of each
            // root name.
            val colorMap = mutableMapOf<String, MutableList<Int>>()
            val colorArray = BaseApp.context.resources.obtainTypedArray(com.ralsato.album.R.array.all_colors)
            for (i in 0 until colorArray.length()) {
                val colorId = colorArray.getResourceId(i, com.ralsato.common_ui.R.color.transparent)
                // Names are looked up with the passed resources, while the array itself is read
                // from the app context.
                val resName = resources.getResourceEntryName(colorId)
                val rootName = trimColorSuffix(resName)
                colorMap.getOrPut(rootName) { mutableListOf() }.add(colorId)
            }
            for ((_, colorIds) in colorMap) {
                // Keeps the last id of each group: red_1, red_2, blue_1 yields [red_2, blue_1].
                colorList.add(colorIds.last())
            }
            colorArray.recycle()
            return colorList
        }
    }

    public override fun convert(holder: BaseViewHolder, item: Int) {
        bindColor(holder, item)
    }

    private fun bindColor(holder: BaseViewHolder, item: Int) {
        val bg = holder.getView<ColorView>(R.id.iv_bg)
        // Compares resolved colour values, so any entry equal to transparent gets a checkerboard
        // with 10 dp cells in the two chessboard colours.
        if (context.resources.getColor(com.ralsato.common_ui.R.color.transparent) == context.resources.getColor(item)) {
            bg.setChessBoardColor(
                DrawUtils.dpToPx(10.0f).toInt(),
                DrawUtils.getColorRes(BaseApp.context, com.ralsato.common_ui.R.color.chessboard_0),
                DrawUtils.getColorRes(
                    BaseApp.context,
                    com.ralsato.common_ui.R.color.chessboard_1
                )
            )
        } else {
            // Passing the same colour twice draws the checkerboard as a solid fill.
            bg.setChessBoardColor(
                DrawUtils.dpToPx(10.0f).toInt(),
                DrawUtils.getColorRes(BaseApp.context, item),
                DrawUtils.getColorRes(BaseApp.context, item)
            )
        }
        // Swatch corners are rounded by 9 dp.
        bg.radius = DensityUtils.dpToPx(context, 9.0f).toFloat()
        holder.getView<ImageView>(R.id.iv_content).setImageBitmap(bitmap)
    }

    /**
     * The payload bind resets only the bitmap and leaves the swatch colour as it was last bound.
     */
    private fun bindPayload(holder: BaseViewHolder, item: Int, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        holder.getView<ImageView>(R.id.iv_content).setImageBitmap(bitmap)
    }

    public override fun convert(holder: BaseViewHolder, item: Int, payloads: List<Any>) {
        bindPayload(holder, item, payloads)
    }

    fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
        // The false payload routes every row to the payload convert, so swatch colours are not
        // redrawn.
        notifyItemRangeChanged(0, itemCount,false)
    }
}
