/*
 * Renders size-ratio items in a data-bound list and reports taps as size image beans. Each item
 * view is resized to match its ratio and shifted down against the height of the first measured
 * item. That height is kept in maxHeight, which every later item uses as its offset base. Free
 * sizes show a customize drawable instead of their name and pixel labels.
 */
package com.ralsato.album.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.ralsato.album.R
import com.ralsato.album.databinding.ItemSizeRatioBinding
import com.ralsato.common_ui.crop.SizeData
import com.ralsato.common_utils.DensityUtils
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.SizeBean
import com.ralsato.material.utils.ImageType

/**
 * 尺寸比例项
 */
class SizeBinder(private val itemClick: OnItemResultClick?) :
    QuickDataBindingItemBinder<SizeData, ItemSizeRatioBinding>() {

    /**
     * Width cap for an item: 120 dp in pixels, computed on first use.
     */
    private val maxWidth by lazy {
        DensityUtils.dpToPx(context, 120F)
    }

    private val customizeDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(context, R.drawable.album_customize_sizt)
    }

    /**
     * Resizes when the view's shape differs from width:height, checked by cross-multiplying, while
     * the ratio is defined. It also resizes when the view has no area yet. Width is capped and
     * height follows the ratio: width 120 with ratio 1.5 gives height 80. With maxHeight 120 the
     * view then moves down 40, so items line up at the bottom.
     */
    private fun convertSize(binder: ItemSizeRatioBinding, data: SizeData) {
        val resetCoordinate =
            binder.root.width * data.height != binder.root.height * data.width && !data.aspectRatio.isNaN() || binder.root.width * binder.root.height == 0
        if (resetCoordinate) {
            val lp = binder.root.layoutParams
            if (lp.width > maxWidth) lp.width = maxWidth
            lp.height = (lp.width / data.aspectRatio).toInt()
            binder.root.translationY = (maxHeight - lp.height).toFloat()
            binder.root.layoutParams = lp
        }
    }

    /**
     * 首个完成测量的视图的高度
     */
    private var maxHeight = 0

    override fun convert(
        holder: BinderDataBindingHolder<ItemSizeRatioBinding>,
        data: SizeData
    ) {
        val binder = holder.dataBinding
        // The first bound view with a nonzero height sets maxHeight. If it is not laid out yet,
        // measuring and resizing wait until after layout through post.
        if (maxHeight == 0) {
            if (binder.root.height == 0) {
                binder.root.post {
                    maxHeight = binder.root.height
                    convertSize(binder, data)
                }
            } else {
                maxHeight = binder.root.height
                convertSize(binder, data)
            }
        } else {
            convertSize(binder, data)
        }

        // Both branches set background and label visibility, because a recycled view may still
        // carry the other branch's state.
        if (data.isFree) {
            binder.root.background = customizeDrawable
            binder.nameView.visibility = View.GONE
            binder.sizeView.visibility = View.GONE
        } else {
            binder.root.setBackgroundResource(R.drawable.bg_size_ratio)
            binder.nameView.visibility = View.VISIBLE
            binder.sizeView.visibility = View.VISIBLE
            binder.nameView.text = data.sizeName
            binder.sizeView.text = data.pxStr
        }
    }

    override fun onClick(
        holder: BinderDataBindingHolder<ItemSizeRatioBinding>,
        view: View,
        data: SizeData,
        position: Int
    ) {
        super.onClick(holder, view, data, position)
        // Sends only the item's width and height, wrapped as a SIZE image bean, together with the
        // adapter position.
        itemClick?.onResult(
            view, ImageBean(
                type = ImageType.SIZE,
                sizBean = SizeBean(
                    width = data.width,
                    height = data.height
                )
            ), position
        )
    }

    override fun onCreateDataBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemSizeRatioBinding {
        return DataBindingUtil.inflate(layoutInflater, R.layout.item_size_ratio, parent, false)
    }

}
