/*
 * Feeds a crop-ratio picker list. The constructor shrinks the given bitmap to at most 100 px on
 * its longer side and builds one item per width:height pair, where 0:0 is the free ratio. Every
 * row shows that one thumbnail and reads one shared flip flag, so toggling flip swaps every label
 * and oriented ratio and redraws all rows. Selection is a single index: selectItem redraws only
 * the old and new rows, and getSelectRatio reads the oriented ratio at that index.
 */
package com.ralsato.cutout.adapter

import android.graphics.Bitmap
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.cutout.R
import com.ralsato.cutout.databinding.ItemCropBinding

class CropRatioAdapter(bitmap: Bitmap) :
    BaseQuickAdapter<CropRatioAdapter.RatioItem, BaseDataBindingHolder<ItemCropBinding>>(R.layout.item_crop) {
    private var sourceBitmap: Bitmap? = null
    private var flipped: Boolean = false
    private var _selectPosition = 0

    init {
        val width = bitmap.width
        val height = bitmap.height
        val max = Math.max(width, height)
        // Example: a 400×300 bitmap gives scale 0.25 and a 100×75 thumbnail; bitmaps whose longer
        // side is 100 px or less are copied at their own size.
        val scale = if (max > 100) 100.0f / max else 1.0f
        setSourceBitmap(
            Bitmap.createScaledBitmap(
                bitmap,
                (width * scale).toInt(),
                (height * scale).toInt(),
                true
            )
        )
        // 宽、高成对排列，0 : 0 表示自由比例
        val ratios = listOf(0, 0, 1, 1, 3, 2, 4, 3, 16, 9, 21, 9)
        // Twelve numbers make six pairs, so six items; pair i reads ratios[2i] as width and
        // ratios[2i+1] as height.
        for (i in 0..<(ratios.size / 2)) {
            addData(RatioItem(this, ratios[i * 2].toFloat(), ratios[i * 2 + 1].toFloat()))
        }
    }

    /**
     * Keeps its adapter so the label and oriented ratio follow the adapter's current flip state
     * rather than a copy.
     */
    class RatioItem(val adapter: CropRatioAdapter, val width: Float, val height: Float) {
        fun getLabel() = if (adapter.flipped) "${height.toInt()} : ${width.toInt()}"
        else "${width.toInt()} : ${height.toInt()}"

        /**
         * getRatio ignores flip and returns 0 for the free item; for 16:9 it gives about 1.78,
         * while getOrientedRatio gives 9/16 = 0.5625 when flipped.
         */
        fun getRatio() = if (width == 0f || height == 0f) 0f else width / height
        fun getOrientedRatio() =
            if (width == 0f || height == 0f) 0f else if (adapter.flipped) height / width else width / height
    }

    fun getSelectPosition() = _selectPosition

    override fun convert(
        holder: BaseDataBindingHolder<ItemCropBinding>,
        item: RatioItem
    ) {
        // The free item has oriented ratio 0, so it shows the custom text string instead of "0 :
        // 0".
        if (item.getOrientedRatio() > 0.0f)
            holder.setText(R.id.riv_item_text, item.getLabel())
        else
            holder.setText(R.id.riv_item_text, com.ralsato.common_ui.R.string.save_custom)
        holder.dataBinding?.let {
            it.rivItemImg?.let {
                if (it.src != sourceBitmap)
                    it.src = sourceBitmap
                // The position is captured at bind time, and the click handler below reports this
                // captured value.
                val layoutPosition = holder.layoutPosition
                it.ratio = item.getRatio()
                it.isSelect = getSelectPosition() == layoutPosition
                it.isRatioFlip = flipped
                it.setOnClickListener {
                    setOnItemClick(it, layoutPosition)
                }
            }
        }
    }

    /**
     * 当前选中的比例，0 表示自由比例，越界时为 -1
     */
    fun getSelectRatio() = getRatioAt(_selectPosition)
    /**
     * Returns -1 for an out-of-range index, 0 for the free item, otherwise the ratio with flip
     * applied.
     */
    fun getRatioAt(i: Int) = if (i < 0 || i >= itemCount) -1f else getItem(i).getOrientedRatio()

    fun getSourceBitmap() = sourceBitmap
    fun isFlipped() = flipped

    /**
     * Returns false and redraws nothing when the index is already selected; otherwise both rows
     * are notified so the highlight moves.
     */
    fun selectItem(i: Int): Boolean {
        val selectPosition = this._selectPosition
        if (i == selectPosition) {
            return false
        }
        _selectPosition = i
        notifyItemChanged(i)
        notifyItemChanged(selectPosition)
        return true
    }

    fun setSourceBitmap(bitmap: Bitmap?) {
        // An identical bitmap skips the redraw; a new one redraws the rows so each binds the new
        // thumbnail.
        if (bitmap != sourceBitmap) {
            sourceBitmap = bitmap
            notifyItemRangeChanged(0, getDefItemCount())
        }
    }

    fun toggleFlip() {
        flipped = !flipped
        // All rows are redrawn because both the label and isRatioFlip depend on flipped.
        notifyItemRangeChanged(0, itemCount)
    }
}
