/*
 * Binds size-ratio entries in a list. Each item is scaled to its entry's aspect ratio and
 * bottom-aligned, using an available height taken once from the first bound item's measured root.
 * convert sizes the item, then shows either the customize drawable for the free entry or the name
 * and pixel labels for a fixed size. Clicking the free entry asks the listener for a custom size.
 * Clicking any other entry records the selection in SizeDataSource by name and hands the listener
 * an ImageBean of type SIZE carrying the width and height.
 */
package com.ralsato.album.adapter.classification.binder

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder.BinderDataBindingHolder
import com.ralsato.album.R
import com.ralsato.album.adapter.classification.dataSource.SizeDataSource
import com.ralsato.album.adapter.classification.listener.OnSizeListener
import com.ralsato.album.databinding.ItemSizeRatioBinding
import com.ralsato.common_ui.crop.SizeData
import com.ralsato.common_utils.DensityUtils
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.SizeBean
import com.ralsato.material.utils.ImageType

@StabilityInferred(parameters = 0)
class SizeBinder(private val listener: OnSizeListener)
    : BaseRecycleItemBinder<SizeData, QuickDataBindingItemBinder.BinderDataBindingHolder<ItemSizeRatioBinding>>() {
    /**
     * Height in pixels that every item is scaled against. It stays 0 until the first bound item
     * has been laid out, and that value is then kept for all later binds.
     */
    private var maxHeight: Int = 0
    /**
     * Widest an item may become: 120 dp converted to pixels, computed on first use.
     */
    private val maxWidth: Int by lazy { DensityUtils.dp2px(context, 120f) }

    private val customizeDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(context, R.drawable.album_customize_sizt)
    }

    // Scales the item to the size's aspect ratio within maxHeight/maxWidth, aligned to the bottom
    private fun convertSize(
        binding: ItemSizeRatioBinding,
        data: SizeData
    ){
        val layoutParams = binding.root.layoutParams
        // Cross-multiplying compares the current and wanted ratios without dividing. The item is
        // resized when the ratios differ and the ratio is a number, or when the root has not been
        // measured yet (zero area).
        if((binding.root.width * data.height != binding.root.height * data.width
                    && !data.aspectRatio.isNaN())
            || binding.root.width * binding.root.height == 0
         ){
            // Example: maxHeight 300 and ratio 2.0 give width 600. With a maxWidth of 360 the
            // width is clamped to 360 and the height becomes 180. translationY then shifts the
            // item down 120, so its bottom lines up with full-height items.
            layoutParams.width = (maxHeight * data.aspectRatio).toInt()
            if(layoutParams.width > maxWidth){
                layoutParams.width = maxWidth
            }
            layoutParams.height = (layoutParams.width / data.aspectRatio).toInt()
            binding.root.translationY = (maxHeight - layoutParams.height).toFloat()
            binding.root.layoutParams = layoutParams
        }
    }

    override fun convert(
        holder: BinderDataBindingHolder<ItemSizeRatioBinding>,
        data: SizeData
    ) {
        val dataBinding = holder.dataBinding
        // Before the first layout the root height is 0, so reading it is deferred with post until
        // the view is measured, and the size is applied inside that callback.
        if(maxHeight == 0){
            if(dataBinding.root.height == 0){
                dataBinding.root.post {
                    maxHeight = dataBinding.root.height
                    convertSize(dataBinding, data)
                }
            }else{
                maxHeight = dataBinding.root.height
                convertSize(dataBinding, data)
            }
        }else{
            convertSize(dataBinding, data)
        }
        // Both branches set the background and the visibility of both labels, since a recycled
        // holder may still show its previous entry's state.
        if(data.isFree){
            dataBinding.root.background = customizeDrawable
            dataBinding.nameView.visibility = View.GONE
            dataBinding.sizeView.visibility = View.GONE
        }else{
            dataBinding.root.setBackgroundResource(R.drawable.bg_size_ratio)
            dataBinding.nameView.visibility = View.VISIBLE
            dataBinding.sizeView.visibility = View.VISIBLE

            dataBinding.nameView.text = data.sizeName
            dataBinding.sizeView.text = data.pxStr
        }

    }

    override fun onClick(
        holder: BinderDataBindingHolder<ItemSizeRatioBinding>,
        view: View,
        data: SizeData,
        position: Int
    ) {
        super.onClick(holder, view, data, position)
        if(data.isFree){
           listener.onCustomizeSize()
        }else{
            // The selection is recorded before the listener receives the bean.
            SizeDataSource.selectANewSize(data.sizeName)
            val size = SizeBean(data.width, data.height)
            val imageBean = ImageBean(
                type = ImageType.SIZE,
                sizBean = size
            )
            listener.onImage(imageBean)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BinderDataBindingHolder<ItemSizeRatioBinding> {
        val inflater = LayoutInflater.from(parent.context)
        val viewBinding = ItemSizeRatioBinding.inflate(inflater, parent, false)
        // inflate is called with attachToRoot false, because RecyclerView attaches the item view
        // itself.
        return QuickDataBindingItemBinder.BinderDataBindingHolder(viewBinding)
    }
}
