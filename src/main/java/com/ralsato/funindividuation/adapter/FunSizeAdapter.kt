/*
 * Shows a list of crop-size choices as thumbnails of one shared bitmap, each shaped to that
 * choice's aspect ratio, and tracks which one is selected. The list fills itself once,
 * asynchronously, when the adapter is built. The full convert sizes each thumbnail and places it;
 * the payload convert only refreshes the bitmap and the highlight. Selection and bitmap changes
 * send payload notifications, so those updates skip the resizing.
 */
package com.ralsato.funindividuation.adapter

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.common_ui.crop.SizeData
import com.ralsato.common_ui.crop.SizeDataLoader
import com.ralsato.funindividuation.R
import com.ralsato.funindividuation.databinding.ItemFunSizeBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FunSizeAdapter(private var bitmap: Bitmap?) :
    BaseQuickAdapter<SizeData, BaseDataBindingHolder<ItemFunSizeBinding>>(R.layout.item_fun_size) {

    /**
     * -1 means nothing is selected; isValidPosition rejects it, so no row is highlighted.
     */
    private var selectedPosition = -1
    val maxWidth: Int = SizeUtils.dp2px(150f)

    private fun isValidPosition(position: Int): Boolean = position in 0 until itemCount

    companion object {
        private fun computeBaseWidth() = SizeUtils.dp2px(145f)
    }

    private val baseWidth: Int by lazy { computeBaseWidth() }
    private val constraintSet by lazy { ConstraintSet() }

    /**
     * Notifies the old row and the new row, each only if it is in range, so clearing the selection
     * with -1 only refreshes the old row.
     */
    fun setSelectedPosition(position: Int) {
        if (selectedPosition != position) {
            val old = selectedPosition
            selectedPosition = position
            if (isValidPosition(old)) {
                notifyItemChanged(old, "")
            }
            if (isValidPosition(selectedPosition)) {
                notifyItemChanged(selectedPosition, "")
            }
        }
    }

    public override fun convert(holder: BaseDataBindingHolder<ItemFunSizeBinding>, item: SizeData) {
        holder.dataBinding?.let { binding ->
            val view: View =binding.itemImage
            val layoutParams = view.layoutParams

            // && binds tighter than ||, so the view is resized when its proportions differ from
            // the item's and the ratio is a number, or whenever the view has zero area, as before
            // its first layout.
            if (view.width * item.height != view.height * item.width && !item.aspectRatio.isNaN() || view.width * view.height == 0) {
                // For ratio 2, the width is 145dp*2 = 290dp, capped to 150dp, and the height is
                // 75dp. For ratio 0.5, the width is 72.5dp and the height is 145dp.
                layoutParams.width = (baseWidth * item.aspectRatio).toInt()
                if (layoutParams.width > maxWidth) {
                    layoutParams.width = maxWidth
                }
                layoutParams.height = (layoutParams.width / item.aspectRatio).toInt()
                view.layoutParams = layoutParams

                constraintSet.clone(binding.rootLayout)
                // The top margin is baseWidth minus the height, 145 - 75 = 70dp for ratio 2, which
                // moves shorter thumbnails down by the height they lack.
                constraintSet.setMargin(binding.itemImage.id, ConstraintSet.TOP, baseWidth-layoutParams.height)
                constraintSet.applyTo(binding.rootLayout)
            }

            binding.itemText.setText(item.clipName)
            binding.itemImage.setImageBitmap(bitmap)
            if (selectedPosition == holder.layoutPosition) {
                binding.itemImage.setBackgroundColor(Color.parseColor("#805A3ED8"))
            } else {
                binding.itemImage.setBackgroundColor(Color.parseColor("#ffffff"))

            }
            binding.itemImage.isSelected = (selectedPosition == holder.layoutPosition)
        }
    }

    /**
     * Payload rebind, reached from setBitmap and setSelectedPosition, resets the image and the
     * selection highlight.
     */
    public override fun convert(
        holder: BaseDataBindingHolder<ItemFunSizeBinding>,
        item: SizeData,
        payloads: List<Any>
    ) {
        holder.dataBinding?.let { binding ->
            binding.itemImage?.setImageBitmap(bitmap)
            val selected = selectedPosition == holder.layoutPosition
            binding.itemImage.setBackgroundColor(Color.parseColor(if (selected) "#805A3ED8" else "#ffffff"))
            binding.itemImage.isSelected = selected
        }
    }

    fun getSelectedAspectRatio(): Float {
        return getAspectRatioAt(selectedPosition)
    }

    fun getAspectRatioAt(position: Int): Float {
        return if (isValidPosition(position)) {
            val item = getItem(position)
            // Free items report 0f, the same value returned for an invalid position or no
            // selection.
            if (item.isFree) 0f else item.aspectRatio
        } else {
            0f
        }
    }
    fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
        // The false payload sends every row down the payload convert, so only the bitmap and
        // highlight are refreshed.
        notifyItemRangeChanged(0, itemCount, false)

    }

    /**
     * The size list is read on the IO dispatcher and handed to the adapter on Main. The first
     * entry is dropped before display.
     */
    init {
        GlobalScope.launch(Dispatchers.Main) {
            val datas = withContext(Dispatchers.IO){
                SizeDataLoader.getSizeList()
            } as MutableList<SizeData>
            datas.removeAt(0)
            setNewInstance(datas)
        }
    }

}
