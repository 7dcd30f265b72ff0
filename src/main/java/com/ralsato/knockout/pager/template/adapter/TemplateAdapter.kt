/*
 * Lists one category of templates as cover images and passes taps on a cover to the listener. Each
 * cell takes one of two sizes. With widthFixed, it spans the shared itemWidth and takes its height
 * from the template's background aspect ratio. Otherwise, it spans itemHeight and takes its width
 * from that ratio. loadTemplates sets itemHeight from a category's first template and replaces the
 * data, and convert then sizes each cell and loads its cover at that size.
 */
package com.ralsato.knockout.pager.template.adapter

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.home.BaseQuickAdapterDark
import com.ralsato.knockout.R
import com.ralsato.material.bean.TemplatesBean
import com.ralsato.material.utils.TemplateManager
import com.makeramen.roundedimageview.RoundedImageView
import kotlin.math.roundToInt

class TemplateAdapter : BaseQuickAdapterDark<TemplatesBean.TemplateBean, BaseViewHolder> {

    var templateType = 0
    var widthFixed = false
    var itemHeight = 0
    var listener: OnTemplateClickListener

    companion object {
        val screenWidth = ScreenUtils.getScreenWidth()
        /**
         * These live in the companion, so a value set here applies to every TemplateAdapter;
         * gridSpacing feeds the margins and the itemHeight formula.
         */
        var padding = 0
        var gridSpacing = 0
        var itemWidth = 0
    }

    constructor(listener: OnTemplateClickListener) : super(R.layout.item_template) {
        this.listener = listener
    }

    constructor(type: Int, listener: OnTemplateClickListener) : super(
        R.layout.item_template,
        TemplateManager.getInstance().getTemplatesByCate(type)
    ) {
        this.templateType = type
        this.listener = listener
    }

    fun refreshLayout(widthFixed: Boolean, type: Int = -1) {
        this.widthFixed = widthFixed
        // A type of -1 or less only switches the flag; cells take the new mode when they are next
        // bound.
        if (type > -1) loadTemplates(type)
    }

    private fun loadTemplates(type: Int) {
        val list = TemplateManager.getInstance().getTemplatesByCate(type)
        // The category must hold at least one template, since the first one fixes the height for
        // all cells.
        val backgroundwidth = list[0].backgroundwidth.toDouble()
        // Sizes the first template to the width left after seven spacings, divided by 3.5. For
        // example, a 1080-pixel screen with spacing 0 and a background 600 wide gives about
        // 308.57/600 ≈ 0.514, so a height of 800 becomes 411.
        val bgScale = (screenWidth - 7 * gridSpacing) / 3.5f / backgroundwidth
        itemHeight = (list[0].backgroundheight * bgScale).roundToInt()
        // Falls back to half the screen only while no width has been set on the companion.
        if (itemWidth == 0) itemWidth = screenWidth / 2
        setNewInstance(list)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun convert(holder: BaseViewHolder, item: TemplatesBean.TemplateBean) {
        val root = holder.getView<ConstraintLayout>(R.id.item_template_root)
        val layoutParams = root.layoutParams as RecyclerView.LayoutParams
        if (widthFixed) {
            layoutParams.width = itemWidth
            // Keeps the background's aspect ratio: itemWidth 540 with a 600×800 background gives a
            // height of 720.
            layoutParams.height =
                ((layoutParams.width.toFloat() / item.backgroundwidth.toFloat()) * item.backgroundheight).roundToInt()
            layoutParams.setMargins(gridSpacing, gridSpacing / 2, gridSpacing, gridSpacing / 2)
            root.layoutParams = layoutParams
        } else {
            layoutParams.height = itemHeight
            // Uses the same ratio the other way: itemHeight 411 with a 600×800 background gives a
            // width of 308.
            layoutParams.width = ((layoutParams.height.toFloat() / item.backgroundheight.toFloat()) * item.backgroundwidth).roundToInt()
            layoutParams.setMargins(0, 0, 0, 0)
            root.layoutParams = layoutParams
        }

        val cover = holder.getView<RoundedImageView>(R.id.item_template_cover)
        cover.setOnClickListener { listener.onTemplateClick(item) }

        //复用问题解决
        cover.setImageDrawable(null)
        cover.setImageResource(0)
        cover.setImageBitmap(null)

        val coverUrl = TemplateManager.getInstance().getTemplateCoverUrl(item)
        // Requests the image at the cell's pixel size, caches it on disk and shows the placeholder
        // until it arrives.
        Glide.with(cover)
            .load(coverUrl)
            .override(layoutParams.width, layoutParams.height)
            .transition(GenericTransitionOptions<Drawable>().transition(android.R.anim.fade_in))
            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL).placeholder(com.ralsato.common_utils.R.drawable.ic_new_placeholder))
            .into(cover)
    }

    interface OnTemplateClickListener {
        fun onTemplateClick(bean: TemplatesBean.TemplateBean?)
    }
}
