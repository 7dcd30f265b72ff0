/*
 * Displays template covers as 95 dp wide, full-height cards with 12 dp rounded corners, a 1 dp
 * translucent grey stroke and a light grey background. onConvert shows a placeholder without
 * stroke clipping for the TemplateBean.EMPTY entry. For any other entry it loads the cover URL
 * from TemplateManager through Glide, caching on disk. Recycling turns clipping off and cancels
 * the image load.
 */
package com.ralsato.album.adapter.classification.binder

import android.graphics.Color
import android.widget.ImageView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ralsato.common_ui.card.CardImageView
import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.R
import com.ralsato.material.bean.TemplateBean
import com.ralsato.material.utils.TemplateManager

@StabilityInferred(parameters = 0)
class TemplateBinder(clickListener: (TemplateBean) -> Unit) : CardImageViewBinder<TemplateBean>(clickListener) {
    override fun setCornerColor(imageView: CardImageView) {
        imageView.setBackgroundColor(Color.rgb(248, 248, 248))
    }

    override fun setCornerRadius(imageView: CardImageView) {
        imageView.setCornerRadius(imageView.dp2px(12f))
        imageView.setStrokeEnabled(true)
        imageView.setStrokeColor(Color.argb(200, 200, 200, 200))
        imageView.setStrokeWidth((imageView.dp2px(1f)))
    }

    override fun setLayoutParams(imageView: CardImageView) {
        imageView.desiredAspect = 0f
        imageView.layoutParams = RecyclerView.LayoutParams(
            DensityUtils.dp2px(imageView.context, 95f),
            RecyclerView.LayoutParams.MATCH_PARENT
        )
        // CENTER_INSIDE shrinks a cover to fit inside the card but never enlarges it.
        imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
    }

    override fun onConvert(holder: CardViewHolder, data: TemplateBean) {
        checkInit(holder)
        // The pending Glide request is cleared first, so a late cover load cannot replace the
        // placeholder.
        if(data == TemplateBean.EMPTY){
            Glide.with(holder.imageView).clear(holder.imageView)
            holder.imageView.clipWithStroke = false
            holder.imageView.setImageResource(R.drawable.ic_new_placeholder)
            return
        }
        // Stroke clipping is on only while a real cover is shown.
        holder.imageView.clipWithStroke = true
        Glide.with(holder.imageView)
            .load(TemplateManager.getCoverUrl(data.coverurl))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.ic_new_placeholder).into(holder.imageView)
    }

    override fun onViewRecycled(holder: CardViewHolder) {
        super.onViewRecycled(holder)

        // Clipping is reset so the recycled card does not carry the cover styling into its next
        // bind.
        holder.imageView.clipWithStroke = false
        Glide.with(holder.imageView).clear(holder.imageView)
    }
}
