/*
 * Binds a card that shows an icon and a title from an ImageTitleItem and reports taps to a
 * callback. The card fills the width in grid mode and fills the height otherwise, and this is
 * applied both at inflation and on every bind. The title's size and colour from the freshly
 * inflated layout are kept as defaults. Items that leave textSize or textColor at 0 fall back to
 * those defaults rather than keeping a recycled holder's previous style.
 */
package com.ralsato.album.adapter.classification.binder

import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder.BinderDataBindingHolder
import com.ralsato.album.databinding.ItemImageTitleBinding
import com.ralsato.common_ui.card.CardConstraintLayout

class ImageTitleBinder(
    private val listener: (ImageTitleItem) -> Unit
) : BaseRecycleItemBinder<ImageTitleItem, BinderDataBindingHolder<ItemImageTitleBinding>>() {
    constructor(listener: () -> Unit) : this({ _ -> listener() })
    /**
     * The isGrid initializer runs inside the primary constructor, so the assignment here comes
     * afterwards and is the value that sticks.
     */
    constructor(isGrid: Boolean, listener: () -> Unit) : this(listener) {
        this.isGrid = isGrid
    }

    constructor(isGrid: Boolean, listener: (ImageTitleItem) -> Unit) : this(listener) {
        this.isGrid = isGrid
    }

    private var isGrid: Boolean = false;

    private var defaultTextSize: Float = 0f
    private var defaultTextColors: ColorStateList? = null

    private fun setLayoutParams(view: View) {
        // Views without layout params are left unchanged.
        view.layoutParams?.also {
            if (isGrid) {
                it.width = ViewGroup.LayoutParams.MATCH_PARENT
                it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                it.width = ViewGroup.LayoutParams.WRAP_CONTENT
                it.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }


    override fun convert(holder: BinderDataBindingHolder<ItemImageTitleBinding>, data: ImageTitleItem) {
        holder.dataBinding.also { vb ->
            setLayoutParams(vb.root)
            vb.root.context.also { context ->
                (vb.root as? CardConstraintLayout)?.also {
                    it.setBackgroundColor(ResourcesCompat.getColor(context.resources, data.bgColor, null))
                }
                vb.ivImage.setImageResource(data.imageRes)
                vb.tvTitle.setText(data.titleRes)
                // A textSize of 0 or less means the layout's own size in pixels; for example, 0f
                // restores the value captured in onCreateViewHolder.
                vb.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, if (data.textSize > 0) data.textSize else defaultTextSize)
                // 0 is the "unset" marker, so fully transparent black cannot be requested as a
                // title colour.
                if (data.textColor != 0) vb.tvTitle.setTextColor(data.textColor)
                else defaultTextColors?.let { vb.tvTitle.setTextColor(it) }
            }

        }
    }

    override fun onClick(holder: BinderDataBindingHolder<ItemImageTitleBinding>, view: View, data: ImageTitleItem, i: Int) {
        super.onClick(holder, view, data, i)
        listener(data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): BinderDataBindingHolder<ItemImageTitleBinding> {
        val binding = ItemImageTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        setLayoutParams(binding.root)
        // Read before any item is bound, so these are the layout's untouched title values.
        defaultTextSize = binding.tvTitle.textSize
        defaultTextColors = binding.tvTitle.textColors
        return BinderDataBindingHolder(binding)

    }

}
