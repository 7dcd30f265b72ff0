/*
 * Offers a row of crop aspect-ratio choices, each drawn over a shrunken copy of the source bitmap.
 * The init block first scales the bitmap down so its longer side is at most 100 px. It then adds
 * one RatioItem per width/height pair, where a 0:0 pair stands for a custom ratio. Every RatioItem
 * reads the adapter's isRatioFlip, so toggling the flip swaps each item's oriented ratio and
 * label, and all rows are then redrawn. Selection is a single index; changing it redraws only the
 * old row and the new row.
 */
package com.ralsato.photoedit.adapter

import android.graphics.Bitmap
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.graft.R
import com.ralsato.graft.databinding.PhotoEditItemCropBinding

class CuttingRatioAdapter(bitmap: Bitmap) : BaseQuickAdapter<CuttingRatioAdapter.RatioItem, BaseDataBindingHolder<PhotoEditItemCropBinding>>(R.layout.photo_edit_item_crop) {

    private var selectPosition = 0
    var bitmap: Bitmap? = null
        private set

    var isRatioFlip = false
        private set

    init {
        // 缩小 bitmap
        var width = bitmap.width
        var height = bitmap.height
        val max = Math.max(width, height)
        var scale = 1f
        // Example: a 4000x3000 bitmap gives max 4000 and scale 0.025, so the copy is 100x75; a
        // bitmap whose longer side is 100 or less keeps scale 1.
        if (max > 100) {
            scale = 100f / max
        }
        // Goes through setBitmap, so the copy is stored only if it is a different reference.
        setBitmap(Bitmap.createScaledBitmap(bitmap, (width * scale).toInt(), (height * scale).toInt(), true))

        val widthHeigths = intArrayOf(
            // 当 width、height 为 0 时，表示自定义长宽比
            0, 0,
            1, 1,
            3, 2,
            4, 3,
            16, 9,
            21, 9
        )
        // 初始化比例设置
        for (i in widthHeigths.indices step 2) {
            // Reads the table two entries at a time, giving six items with the custom 0:0 item
            // first.
            width = widthHeigths[i]
            height = widthHeigths[i + 1]
            addData(RatioItem(this, width.toFloat(), height.toFloat()))
        }
    }

    fun getSelectPosition(): Int {
        return selectPosition
    }

    override fun convert(holder: BaseDataBindingHolder<PhotoEditItemCropBinding>, ratio: RatioItem) {
        val ratioValue = ratio.orientedRatio
        // Only the 0:0 item has an oriented ratio of 0, so it shows the save_custom string instead
        // of a "w : h" label.
        if (ratioValue > 0) {
            holder.setText(R.id.riv_item_text, ratio.label)
        } else {
            holder.setText(R.id.riv_item_text, com.ralsato.common_ui.R.string.save_custom)
        }
        val mainBinding = holder.dataBinding ?: return
        val rivItemImage = mainBinding.itemImage ?: return
        // Reassigns the image only when the reference differs, so unchanged rows skip the reset.
        if (rivItemImage.src != bitmap) {
            rivItemImage.src = bitmap
        }

        val position = holder.layoutPosition
        // The view gets the unflipped ratio plus the flip flag separately, while selectedRatio and
        // getRatioAt return the already flipped value.
        rivItemImage.ratio = ratio.getRatio()
        rivItemImage.isSelect = selectPosition == position
        rivItemImage.isRatioFlip = isRatioFlip

        rivItemImage.setOnClickListener { setOnItemClick(it, position) }
    }

    val selectedRatio: Float
        get() = getRatioAt(selectPosition)

    /**
     * Returns -1 for an out-of-range index, which keeps it distinct from 0, the value for the
     * custom item.
     */
    fun getRatioAt(position: Int): Float {
        return if (position in 0 until itemCount) {
            getItem(position).orientedRatio
        } else {
            -1f
        }
    }


    /**
     * Returns true only when the index changes, and redraws both rows so the highlight moves. The
     * index is not range-checked here.
     */
    fun setSelectPosition(position: Int): Boolean {
        if (position != selectPosition) {
            val preSelectPosition = selectPosition
            selectPosition = position
            notifyItemChanged(selectPosition)
            notifyItemChanged(preSelectPosition)
            return true
        }
        return false
    }

    fun setBitmap(bitmap: Bitmap?) {
        if (bitmap != this.bitmap) {
            this.bitmap = bitmap
            notifyItemRangeChanged(0, getDefItemCount())
        }
    }

    /**
     * Flipping changes every item's oriented ratio and label, so the whole list is rebound.
     */
    fun toggleRatioFlip() {
        isRatioFlip = !isRatioFlip
        notifyItemRangeChanged(0, itemCount)
    }

    /**
     * Keeps a reference to its adapter so it can read the current flip state.
     */
    class RatioItem(private val owner: CuttingRatioAdapter, val ratioWidth: Float, val ratioHeight: Float) {
        fun getRatio(): Float {
            return if (ratioWidth == 0f || ratioHeight == 0f) 0f else ratioWidth / ratioHeight
        }

        /**
         * Example: 4:3 gives 1.333, or 0.75 when flipped; 0:0 always gives 0.
         */
        val orientedRatio: Float
            get() = if (ratioWidth == 0f || ratioHeight == 0f) 0f else {
                if (owner.isRatioFlip) ratioHeight / ratioWidth else ratioWidth / ratioHeight
            }

        val label: String
            get() = if (owner.isRatioFlip) {
                "${ratioHeight.toInt()} : ${ratioWidth.toInt()}"
            } else {
                "${ratioWidth.toInt()} : ${ratioHeight.toInt()}"
            }
    }

}
