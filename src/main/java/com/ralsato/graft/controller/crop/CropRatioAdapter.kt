/*
 * Backs a RecyclerView list of crop aspect ratios in which every row draws the current source
 * bitmap through a data-bound image view. Six RatioItem rows are built in init, and the first,
 * 0:0, stands for a free ratio that yields 0. Each item reads the adapter's shared ratioFlip flag,
 * so toggling it swaps width and height in every label and adjusted ratio and redraws all rows.
 * One selected position is tracked, and getSelectRatio reports that row's adjusted ratio.
 */
package com.ralsato.graft.controller.crop

import android.graphics.Bitmap
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.graft.R
import com.ralsato.graft.databinding.GraftItemCropBinding

class CropRatioAdapter :
    BaseQuickAdapter<CropRatioAdapter.RatioItem, BaseDataBindingHolder<GraftItemCropBinding>>(
        R.layout.graft_item_crop
    ) {

    /**
     * Read by every RatioItem through its adapter reference; when true, ratios and labels use
     * height:width.
     */
    private var ratioFlip = false

    /**
     * Starts on row 0, the free-ratio item.
     */
    private var selectPosition = 0

    fun getSelectPosition(): Int = selectPosition

    /**
     * 设置选中下标并刷新新旧两项，下标发生变化时返回 true
     */
    fun setSelectPosition(position: Int): Boolean {
        if (position != selectPosition) {
            val old = selectPosition
            selectPosition = position;
            // The new row and the previous row are both redrawn so the highlight moves; going from
            // 0 to 3 refreshes rows 3 and 0.
            notifyItemChanged(position);
            notifyItemChanged(old)
            return true
        } else {
            return false
        }
    }

    private var sourceBitmap: Bitmap? = null

    fun getSourceBitmap(): Bitmap? = sourceBitmap

    fun setSourceBitmap(sourceBitmap: Bitmap?) {
        // Only a bitmap not equal to the current one triggers a full redraw, since every row shows
        // it.
        if (sourceBitmap != this.sourceBitmap) {
            this.sourceBitmap = sourceBitmap
            notifyDataSetChanged()
        }
    }

    init {
        // Flat width, height pairs; row i takes entries 2i and 2i+1, so row 4 is 16:9.
        val ratioConfig = intArrayOf(
            0, 0,  //自由比例
            1, 1,
            3, 2,
            4, 3,
            16, 9,
            21, 9
        )
        for (i in 0..5) {
            addData(RatioItem(this, ratioConfig[i * 2].toFloat(), ratioConfig[i * 2 + 1].toFloat()))
        }
    }

    val ratioFlip1: Boolean
        get() = ratioFlip

    /**
     * 切换横竖屏比例
     */
    fun toggleRatioFlip() {
        ratioFlip = !ratioFlip
        notifyItemRangeChanged(0, itemCount)
    }

    fun getSelectRatio(): Float {
        return getRatioAt(selectPosition)
    }

    fun getRatioAt(position: Int): Float {
        // Out-of-range positions give -1, distinct from the free row's 0; 16:9 gives about 1.78,
        // or 0.5625 when flipped.
        return if (!(position < 0 || position >= itemCount)) {
            data[position].getAdjustedRatio()
        } else {
            -1f
        }

    }

    override fun convert(holder: BaseDataBindingHolder<GraftItemCropBinding>, item: RatioItem) {
        // The free ratio (0) shows a string resource instead of a "0 : 0" label.
        if (item.getAdjustedRatio() > 0) {
            holder.setText(R.id.aft_item_text, item.getLabel())
        } else {
            holder.setText(R.id.aft_item_text, com.ralsato.common_ui.R.string.save_custom)
        }

        holder.dataBinding?.itemImage?.apply {
            src = sourceBitmap
            // The click listener reports the position captured at bind time.
            val layoutPosition = holder.layoutPosition
            // The view gets the unflipped ratio, with the flip state passed separately.
            ratio = item.getRatio()
            isSelect = selectPosition == layoutPosition
            isRatioFlip = ratioFlip
            setOnClickListener { v: View ->
                this@CropRatioAdapter.setOnItemClick(v, layoutPosition)
            }
        }
        holder.dataBinding?.itemText?.isSelected = holder.dataBinding?.itemImage?.isSelected == true
    }

    /**
     * 一个比例项, 持有所属的Adapter以读取横竖屏状态
     *
     */
    class RatioItem(private val adapter: CropRatioAdapter, val width: Float, val height: Float) {
        /**
         * 获得原始比例 (不考虑横竖屏)
         *
         * @return 比例
         */
        fun getRatio(): Float {
            // A zero side marks the free ratio and keeps the division from running on zero.
            return if (width == 0f || height == 0f) {
                0f
            } else {
                width / height
            }
        }

        /**
         * 获得比例 (包括横竖屏时的计算)
         *
         * @return 比例
         */
        fun getAdjustedRatio(): Float {
            if (width == 0f || height == 0f) {
                return 0f
            }
            // Flipping inverts the ratio: 4:3 gives 0.75 instead of about 1.33.
            return if (adapter.ratioFlip) {
                height / width
            } else {
                width / height
            }
        }


        fun getLabel(): String {
            // Labels use integer sides, swapped when flipped, so 16:9 reads "9 : 16".
            return if (adapter.ratioFlip) {
                "${height.toInt()} : ${width.toInt()}"
            } else {
                "${width.toInt()} : ${height.toInt()}"
            }
        }

    }
}
