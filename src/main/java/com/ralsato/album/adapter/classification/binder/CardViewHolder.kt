/*
 * Holds a card view together with the binder class that last styled it and the grid mode its
 * layout params were set for, which checkInit compares on each bind.
 */
package com.ralsato.album.adapter.classification.binder

import androidx.compose.runtime.internal.StabilityInferred
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.card.CardImageView

@StabilityInferred(parameters = 0)
class CardViewHolder(
    val imageView: CardImageView, var idClass: Class<*>,
    var isGrid: Boolean,
) : BaseViewHolder(imageView) {

}
