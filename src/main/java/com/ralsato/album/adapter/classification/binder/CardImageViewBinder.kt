/*
 * Binds each list item to a CardImageView that has rounded corners, a background color, a shadow
 * and a square aspect, with the item's size depending on isGrid. onCreateViewHolder builds and
 * styles the view once, and subclasses fill it with data in onConvert. Every subclass reports the
 * same viewTypeKey, so checkInit restyles a holder whose recorded idClass is a different binder
 * class, or only resizes it when grid mode has changed. Each bind replaces the item's click
 * listener, which reaches clickListener through onClick, and recycling clears it.
 */
package com.ralsato.album.adapter.classification.binder

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RestrictTo
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.common_ui.card.CardImageView
import com.ralsato.material.R

@StabilityInferred(parameters = 0)
abstract class CardImageViewBinder<T>(val clickListener: (data: T) -> Unit)
        : BaseRecycleItemBinder<T, CardViewHolder>() {
    /**
     * Generated once per binder instance and given to every view this binder creates.
     */
    val viewId = View.generateViewId()

    var isGrid: Boolean = false
    /**
     * Returns the base class for every subclass, so all subclasses share this key.
     */
    override val viewTypeKey: Class<*>
        get() = CardImageViewBinder::class.java

    open fun setLayoutParams(imageView: CardImageView) {
        imageView.desiredAspect = 1f
        // In grid mode the width is MATCH_PARENT (-1) and the height is WRAP_CONTENT (-2);
        // otherwise the two are swapped, so with an aspect of 1 each item is a square sized by the
        // cross axis.
        imageView.setLayoutParams(
            if (isGrid) RecyclerView.LayoutParams(-1, -2)
            else RecyclerView.LayoutParams(-2, -1)
        )

    }

    open fun checkInit(holder: CardViewHolder) {
        // A holder styled by another subclass is fully restyled and claimed for this class; its
        // isGrid flag is left unchanged here.
        if (holder.idClass != javaClass) {
            initCardImageView(holder.imageView)
            holder.idClass = javaClass
        } else {
            if (holder.isGrid != this.isGrid) {
                //修改layoutParams
                againSetLayoutParams(holder.imageView)
                holder.isGrid=this.isGrid
            }
        }
    }

    open fun againSetLayoutParams(imageView: CardImageView) {
        // Edits the existing params in place and does nothing if the view has none yet, for
        // example before it has been attached.
        imageView.layoutParams?.let {
            if (this.isGrid) {
                it.width = -1
                it.height = -2
            } else {
                it.width = -2
                it.height = -1
            }
        }

    }

    abstract fun onConvert(holder: CardViewHolder, data: T)

    /**
     * Final so that every bind refreshes the click listener before subclasses bind data.
     */
    final override fun convert(holder: CardViewHolder, data: T) {
        holder.itemView.setOnClickListener {
            // layoutPosition is read at click time, not at bind time, so it reflects moves made
            // after binding.
            onClick(holder, it, data, holder.layoutPosition)
        }
        onConvert(holder,data)
    }

    override fun onClick(
        holder: CardViewHolder,
        view: View,
        data: T,
        position: Int
    ) {
        clickListener(data)
    }

    /**
     * The styling comes first and the layout params last; each step is open, so a subclass can
     * change one part without redoing the rest.
     */
    open fun initCardImageView(imageView: CardImageView) {
        setCornerRadius(imageView)
        setCornerColor(imageView)
        setSolidShadowLayer(imageView)

        setLayoutParams(imageView)
    }

    open fun setCornerColor(imageView: CardImageView) {
        imageView.setBackgroundColor(
            ResourcesCompat.getColor(context.resources, R.color.white_black, null)
        )
    }


    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    open fun setCornerRadius(imageView: CardImageView) {
        imageView.setCornerRadius(imageView.dp2px(6f))
    }

    open fun setSolidShadowLayer(imageView: CardImageView) {
        imageView.setShadowEnabled(true)
        imageView.setShadowParams(
            imageView.dp2px(8f),
            0f,
            imageView.dp2px(2f),
            Color.parseColor("#1a000000")
        )
    }

    /**
     * Converts dp to pixels with the view's display density, for example 6dp at density 2 gives
     * 12px.
     */
    fun View.dp2px(dp: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            resources.displayMetrics
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val imageView = CardImageView(parent.context).apply {
            this.id = viewId
            initCardImageView(this)
        }
        return CardViewHolder(imageView, javaClass, isGrid)
    }

    override fun onViewRecycled(holder: CardViewHolder) {
        super.onViewRecycled(holder)
        // Clears the listener so a pooled holder keeps no reference to its old data.
        holder.itemView.setOnClickListener(null)
    }

}
