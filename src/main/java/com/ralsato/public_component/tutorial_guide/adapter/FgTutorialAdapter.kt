/*
 * Binds each tutorial entry into a row by deriving string-resource names from the entry's title
 * for the localized title and description, then choosing the Chinese or English image URL based on
 * the device language. The image is loaded through Glide into a custom target. That target is
 * stored as a tag on the ImageView, so a recycled row clears its earlier load first. When the
 * image arrives, the frame is widened to match the image's aspect ratio at the frame's set height,
 * animated GIFs are started, and the play icon is hidden.
 */
package com.ralsato.public_component.tutorial_guide.adapter

import android.graphics.drawable.Drawable
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.material.bean.TutorialGuideBean
import com.ralsato.public_component.R

class FgTutorialAdapter(data: MutableList<TutorialGuideBean.TutorialGuideDataBean.DataBean>?) :
    BaseQuickAdapter<TutorialGuideBean.TutorialGuideDataBean.DataBean, BaseViewHolder>(R.layout.item_rv_tutorial, data) {
    override fun convert(holder: BaseViewHolder, item: TutorialGuideBean.TutorialGuideDataBean.DataBean) {
        // Spaces are removed, so "Step One" looks up "StepOne"; getIdentifier returns 0 when no
        // such string exists, and the raw title is shown instead.
        val resId = context.resources.getIdentifier(
            item.title.replace(" ", ""),
            "string",
            context.packageName
        )
        holder.setText(R.id.stv_fg_gif_title, if (resId == 0) item.title else context.getString(resId))
        // Spaces become underscores plus a suffix, so "Step One" looks up
        // "Step_One_gif_description"; if that string is missing, the description is blank.
        val resGifDescription = context.resources.getIdentifier(
            item.title.replace(" ", "_") + "_gif_description",
            "string",
            context.packageName
        )
        holder.setText(R.id.stv_gif_description, if (resGifDescription == 0) "" else context.getString(resGifDescription))
        // Any language code ending in "zh" selects imageCH; every other language uses imageEN.
        val gifUrl = if (context.resources.configuration.locale.language.endsWith("zh")) item.imageCH!! else item.imageEN!!
        val ivGifTarget = holder.getView<ImageView>(R.id.iv_fg_item_gif)
        (ivGifTarget.getTag(R.id.iv_fg_item_gif) as? CustomTarget<*>)?.let { Glide.with(context).clear(it) }
        val gifTarget = Glide.with(context).load(gifUrl).into(object : CustomTarget<Drawable>() {
            override fun onLoadCleared(placeholder: Drawable?) {
                holder.getView<ImageView>(R.id.iv_fg_item_gif).setImageDrawable(placeholder)
            }

            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                val ivFgItemGif = holder.getView<ImageView>(R.id.iv_fg_item_gif)
                // Skipping zero-sized images avoids dividing by a zero height.
                if (resource.intrinsicWidth != 0 && resource.intrinsicHeight != 0) {
                    val layoutFrameLayout = holder.getView<FrameLayout>(R.id.fl_tutorial_gif)
                    val layoutParams = layoutFrameLayout.layoutParams as ConstraintLayout.LayoutParams
                    // For example, a height of 300 and a 400x200 image give a width of 600.
                    val layoutHeight = layoutParams.height
                    // Derive the frame width from its height and the image's dimensions
                    val finalLayoutWidth = layoutHeight * 1F * resource.intrinsicWidth / resource.intrinsicHeight
                    layoutParams.width = finalLayoutWidth.toInt()
                    layoutFrameLayout.layoutParams = layoutParams
                }
                ivFgItemGif.setImageDrawable(resource)
                if (resource is GifDrawable) {
                    resource.start()
                }

                holder.setVisible(R.id.iv_play,false)
            }
        })
        // The next bind of this view reads this tag to clear the load.
        ivGifTarget.setTag(R.id.iv_fg_item_gif, gifTarget)
    }

}
