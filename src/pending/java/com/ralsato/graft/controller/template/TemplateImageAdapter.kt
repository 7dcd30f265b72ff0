/*
 * Lists template cover images from TemplateManager by category, starting with category 0 when the
 * adapter is built. Each row's selected state comes from the base adapter, and Glide loads the
 * cover into it.
 */
package com.ralsato.graft.controller.template

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_base.RadioBaseQuickAdapter
import com.ralsato.graft.R
import com.ralsato.material.bean.TemplatesBean
import com.ralsato.material.utils.TemplateManager

class TemplateImageAdapter :
    RadioBaseQuickAdapter<TemplatesBean.TemplateBean, BaseViewHolder>(R.layout.graft_item_template_img) {

    init {
        // False lets the ScaleIn animation run each time a row reappears, not only the first time.
        isAnimationFirstOnly = false
        //使用默认的放大动画
        setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn)
        loadTemplates(0)
    }

    /**
     * 加载模板
     */
    fun loadTemplates(cate: Int) {
        // Replaces the whole data set with the category's templates rather than appending to it.
        setNewInstance(TemplateManager.getInstance().getTemplatesByCate(cate))
    }

    override fun convert(holder: BaseViewHolder, item: TemplatesBean.TemplateBean) {
        val riv = holder.getView<ImageView>(R.id.riv_item_img)
        riv.isSelected = isPositionSelected(holder.layoutPosition)
        // ALL keeps both source and resized images on disk; the placeholder shows until the cover
        // fades in.
        Glide.with(context)
            .load(TemplateManager.getInstance().getTemplateCoverUrl(item))
            .transition(GenericTransitionOptions<Drawable>().transition(android.R.anim.fade_in))
            .apply(
                RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)
                    .placeholder(com.ralsato.common_utils.R.drawable.ic_new_placeholder)
            )
            .into(riv)
    }

    companion object {
        /**
         * JvmField exposes this as a plain static field to Java callers.
         */
        @JvmField
        val ITEM_TYPE: Int = RadioBaseQuickAdapter.SPAN_LIMIT
    }
}
