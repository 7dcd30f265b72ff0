/*
 * Shows template covers as image cells in a radio-style list. Items equal to TemplateBean.EMPTY
 * act as loading slots and only show a shimmer. Real items hide the shimmer, take their selected
 * state from the caller's predicate and load their cover through Glide.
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
import com.ralsato.common_ui.shimmer.ShimmerConstraintLayout
import com.ralsato.graft.R
import com.ralsato.material.bean.TemplateBean
import com.ralsato.material.utils.TemplateManager

class NewTemplateImageAdapter(isSelect: (TemplateBean, Int) -> Boolean) : RadioBaseQuickAdapter<TemplateBean, BaseViewHolder>(R.layout.graft_item_template_img) {

    /**
     * Kept mutable so the owner can swap the selection rule; it is only evaluated in convert, so a
     * new rule shows only after the affected cells are rebound.
     */
    var isSelect: (TemplateBean, Int) -> Boolean = isSelect

    init {
        //动画
        isAnimationFirstOnly = false //每次显示都启用动画
        setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn) //设置启用默认item动画
    }

    override fun convert(holder: BaseViewHolder, item: TemplateBean) {

        val rootLayout = holder.getView<ShimmerConstraintLayout>(R.id.rootLayout)

        // An EMPTY item returns before the image view is touched, so no cover request is made and
        // no selected state is set for it.
        if (item == TemplateBean.EMPTY) {
            rootLayout.showShimmer(true)
            return
        }
        rootLayout.hideShimmer()

        val rivItemImg = holder.getView<ImageView>(R.id.riv_item_img)
        // The predicate gets the item and its current layout position, so a rule can select by
        // either one.
        rivItemImg.isSelected = isSelect.invoke(item, holder.layoutPosition)

        // DiskCacheStrategy.ALL keeps both the source and the decoded image on disk; the
        // placeholder is shown until the cover arrives, then the image fades in.
        Glide.with(rivItemImg).load(TemplateManager.getCoverUrl(item.coverurl)).transition(GenericTransitionOptions<Drawable>().transition(android.R.anim.fade_in)).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL).placeholder(com.ralsato.common_utils.R.drawable.ic_new_placeholder)).into(rivItemImg)
    }
}
