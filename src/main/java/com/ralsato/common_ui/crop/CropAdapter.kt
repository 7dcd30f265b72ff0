/*
 * Displays the crop-size options in a BaseQuickAdapterDark list, loading entries from
 * SizeDataLoader.getSizeList once at construction on the IO dispatcher and publishing them on the
 * main thread. convert sizes each thumbnail from the item's aspect ratio, loads its image with
 * Glide when it has one, and gives the selected entry a different background from the rest.
 * setSelectedPosition moves the highlight by notifying the old and new positions with a payload.
 * The payload convert handles that by updating only the selected flag and background.
 */
package com.ralsato.common_ui.crop

import android.graphics.Color
import androidx.constraintlayout.widget.ConstraintSet
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.common_ui.R
import com.ralsato.common_ui.databinding.ItemCropUiBinding
import com.ralsato.common_ui.home.BaseQuickAdapterDark
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CropAdapter : BaseQuickAdapterDark<SizeData, BaseDataBindingHolder<ItemCropUiBinding>>(
    R.layout.item_crop_ui
) {

    companion object {
        // 基础宽度
        fun computeBaseWidth(): Int = SizeUtils.dp2px(75f)

        fun createConstraintSet(): ConstraintSet = ConstraintSet()
    }

    private var selectedPosition = 0
    private val maxWidth = SizeUtils.dp2px(100f)

    private val baseWidth by lazy { computeBaseWidth() }

    // 懒加载的ConstraintSet实例
    val constraintSet by lazy { createConstraintSet() }

    /**
     * The load is started once and no job is kept, so it is neither cancelled with the view nor
     * retried.
     */
    init {
        // 协程中异步加载数据
        GlobalScope.launch(Dispatchers.Main) {
            val list = withContext(Dispatchers.IO) {
                SizeDataLoader.getSizeList()
            }
            setNewInstance(list as MutableList<SizeData>)
        }
    }

    fun isValidPosition(position: Int): Boolean = position in 0 until itemCount

    override fun convert(holder: BaseDataBindingHolder<ItemCropUiBinding>, item: SizeData) {

        holder.dataBinding?.let { binding ->
            val itemImage = binding.itemImage
            val lp = itemImage.layoutParams

            // Same resize rule as the collage list: resize when the view has no size yet or its
            // proportions differ from the item's; e.g. ratio 0.5 with baseWidth 75 gives width 37
            // and height 74.
            if (itemImage.width * item.height != itemImage.height * item.width && !item.aspectRatio.isNaN() || itemImage.width * itemImage.height == 0) {
                lp.width = (baseWidth * item.aspectRatio).toInt()
                if (lp.width > maxWidth) {
                    lp.width = maxWidth
                }
                lp.height = (lp.width / item.aspectRatio).toInt()
                itemImage.layoutParams = lp
                constraintSet.clone(binding.rootLayout)
                // Offsets the top by the leftover height (75 − 74 = 1 in that example) so
                // thumbnails sit on a common bottom line.
                constraintSet.setMargin(binding.itemImage.id, ConstraintSet.TOP, baseWidth - lp.height)
                constraintSet.applyTo(binding.rootLayout)
            }

            binding.itemText.text = item.clipName
            //判断是否有图片
            if (item.hsaImage() && !item.isOnlyClip) {
                Glide.with(binding.itemImage).load(item.imageUri).into(binding.itemImage)
            } else {
                binding.itemImage.setImageDrawable(null)
            }

            // Selected entries get a fixed highlight color, and the others get the theme's white
            // background color resource.
            if (selectedPosition == holder.layoutPosition) {
                binding.itemImage.setBackgroundColor(Color.parseColor("#805A3ED8"))
            } else {
                val textColor = context.resources.getColor(com.ralsato.material.R.color.main_bg_color_white, null)
                binding.itemImage.setBackgroundColor(textColor)
            }
            // 设置初始选中状态
            binding.itemImage.isSelected = selectedPosition == holder.layoutPosition
            val textColor = context.resources.getColor(com.ralsato.material.R.color.text_gray_white, null)
            binding.itemText.setTextColor(textColor)

        }
    }

    /**
     * Runs for setSelectedPosition's payload updates and repeats only the selection part of
     * convert.
     */
    override fun convert(holder: BaseDataBindingHolder<ItemCropUiBinding>, item: SizeData, payloads: List<Any>) {
        // 当有Payload时，只更新选中状态
        holder.dataBinding?.itemImage?.isSelected = holder.layoutPosition == selectedPosition
        if (selectedPosition == holder.layoutPosition) {
            holder.dataBinding?.itemImage?.setBackgroundColor(Color.parseColor("#805A3ED8"))
        } else {
            val textColor = context.resources.getColor(com.ralsato.material.R.color.main_bg_color_white, null)
            holder.dataBinding?.itemImage?.setBackgroundColor(textColor)
        }
    }


    /**
     * 获取当前选中项的宽高比
     */
    fun getSelectedAspectRatio(): Float {
        return getAspectRatioAt(selectedPosition)
    }

    /**
     * A result of 0 stands for both an invalid index and a free item.
     */
    fun getAspectRatioAt(position: Int): Float {
        if (!isValidPosition(position)) return 0f
        val item = getItem(position)
        return if (item.isFree) 0f else item.aspectRatio
    }


    /**
     * 更新选中项
     */
    fun setSelectedPosition(position: Int) {
        val previousPosition = selectedPosition
        if (previousPosition == position) return

        selectedPosition = position

        // 更新取消选中项
        if (isValidPosition(previousPosition)) {
            // The empty-string payload makes the payload convert run instead of a full rebind.
            notifyItemChanged(previousPosition, "")
        }

        // 更新新选中项
        if (isValidPosition(selectedPosition)) {
            notifyItemChanged(selectedPosition, "")
        }
    }
}
