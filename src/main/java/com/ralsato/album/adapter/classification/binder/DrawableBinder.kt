/*
 * Binds drawable resource ids into cards styled by CardImageViewBinder and adds equal padding on
 * all four sides whenever a view is styled.
 */
package com.ralsato.album.adapter.classification.binder

import androidx.compose.runtime.internal.StabilityInferred
import com.ralsato.common_ui.card.CardImageView

@StabilityInferred(parameters = 0)
open class DrawableBinder(private val padding: Int, clickListener: (data: Int) -> Unit) :
    CardImageViewBinder<Int>(clickListener) {
    override fun initCardImageView(imageView: CardImageView) {
        super.initCardImageView(imageView)
        // The padding is in pixels and is applied again each time checkInit restyles a view for
        // this class.
        imageView.setPadding(padding,padding,padding,padding)
    }

    override fun onConvert(holder: CardViewHolder, data: Int) {
        // Runs before the image is set, so a reused view from another binder class is restyled
        // first.
        checkInit(holder)
        holder.imageView.setImageResource(data)
    }

}
