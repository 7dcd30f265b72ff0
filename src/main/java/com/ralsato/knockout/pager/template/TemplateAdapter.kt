/*
 * Shows template covers, starting with TemplateBean.EMPTY placeholder rows that shimmer until real
 * data arrives. updateSizes derives the cell size from the first bean of each new list and the
 * screen width, storing it in itemHeight and the shared coverWidth. convert then writes that size
 * into each row's layout params and has Glide decode the cover at that size. New data either
 * replaces the placeholders outright or goes through a diff, and sizes are recomputed after both
 * paths.
 */
package com.ralsato.knockout.pager.template

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.shimmer.ShimmerConstraintLayout
import com.ralsato.common_utils.CommonHelpers
import com.ralsato.knockout.R
import com.ralsato.material.bean.TemplateBean
import com.ralsato.material.utils.TemplateManager
import com.google.android.material.imageview.ShapeableImageView
import me.jessyan.autosize.AutoSizeConfig
import kotlin.math.roundToInt

/**
 * The initial list holds placeholderCount copies of TemplateBean.EMPTY, so the first layout
 * already shows skeleton cells.
 */
class TemplateAdapter private constructor(
    private var glideContext: Context,
    var columnCount: Int,
    var clickListener: OnTemplateClickListener,
    /** 占位数量（用于加载骨架屏） */
    placeholderCount: Int
) : BaseQuickAdapter<TemplateBean, BaseViewHolder>(
    R.layout.item_template, MutableList(placeholderCount) { TemplateBean.EMPTY }
) {

    /**
     * 为 true 时按固定列宽（coverWidth）与模板宽高比计算条目尺寸
     */
    var wideLayout = false

    // Side of the square cell used before a real item is resized by aspect ratio. It is never
    // below 80 dp once updateSizes has run on a non-empty list.
    private var itemHeight: Int = 0

    constructor(
        glideContext: Context,
        columnCount: Int,
        clickListener: OnTemplateClickListener
    ) : this(glideContext, columnCount, clickListener, 7)

    // This constructor gives columnCount 0 and four placeholders, while the three-argument one
    // gives seven.
    constructor(
        glideContext: Context, clickListener: OnTemplateClickListener
    ) : this(glideContext, 0, clickListener, 4)

    init {
        setDiffCallback(TemplateItemCallback())
        // At construction the first bean is EMPTY, so the cell starts as a square of
        // importantWidth.
        updateSizes(data)
    }

    override fun setDiffNewData(data: MutableList<TemplateBean>?,
                                commitCallback: Runnable?) {
        // 当前首项为骨架屏占位数据时直接替换，不使用Diff
        if (this.data.firstOrNull() == TemplateBean.EMPTY) {
            // setNewInstance recomputes sizes before it takes the list, so the callback runs after
            // both.
            setNewInstance(data)
            commitCallback?.run()
            return
        }
        // Sizes are recomputed from the new list only once the diff has committed, and then the
        // caller's callback runs.
        super.setDiffNewData(data) { applyDiffData(this, data, commitCallback) }
    }

    override fun setNewInstance(list: MutableList<TemplateBean>?) {
        updateSizes(list)
        super.setNewInstance(list)
    }

    private fun applyItemLayout(rootView: View, width: Int, height: Int, start: Int,
                                top: Int, end: Int, bottom: Int) {
        val layoutParams = rootView.layoutParams as RecyclerView.LayoutParams
        // Layout params store the content size, with the margins outside it. Reassigning them
        // triggers a relayout, so unchanged values are skipped.
        val isPropertiesChanged = layoutParams.width != width ||
                layoutParams.height != height ||
                layoutParams.leftMargin != start ||
                layoutParams.topMargin != top ||
                layoutParams.rightMargin != end ||
                layoutParams.bottomMargin != bottom

        // For example, a second bind with the same size and margins leaves the params untouched.
        if (!isPropertiesChanged) return

        layoutParams.width = width
        layoutParams.height = height
        layoutParams.setMargins(start, top, end, bottom)
        rootView.layoutParams = layoutParams
    }

    // Worked example on a phone 1080 px wide with itemSpacing 10: importantWidth = (1080 - 70) /
    // 3.5 ≈ 288.57. A first bean of 720 × 1280 then gives itemHeight = 1280 × 288.57 / 720 ≈ 513.
    // A null or empty list keeps the previous sizes.
    private fun updateSizes(data: List<TemplateBean>?) {
        if (data.isNullOrEmpty()) return
        val bean = data.first()
        val screenWidth = AutoSizeConfig.getInstance().screenWidth
        // Screens 600 dp or wider divide by 6.5 instead of 3.5, which gives narrower cells.
        val isLargeScreen = glideContext.resources.configuration.screenWidthDp >= 600
        val importantNum = if (isLargeScreen) 6.5 else 3.5
        val importantWidth = (screenWidth - itemSpacing * importantNum * 2) / importantNum
        var bgHeight = bean.backgroundheight.toDouble()
        var bgWidth = bean.backgroundwidth.toDouble()
        if (bean == TemplateBean.EMPTY) {
            bgWidth = importantWidth
            bgHeight = bgWidth
        }
        itemHeight = (bgHeight * (importantWidth / bgWidth)).roundToInt()
        // A very wide first bean is clamped, so it cannot shrink every cell below 80 dp.
        val minHeight = CommonHelpers.dpToPx(80f, glideContext)
        if (itemHeight < minHeight) {
            itemHeight = minHeight
        }
        // coverWidth lives in the companion, so the first adapter to size itself fixes it for all
        // the others. With spacing 10 and marginFactor 2 on 1080 px, the value is (1080 - 40) / 2
        // = 520.
        if (coverWidth == 0) {
            coverWidth = (screenWidth - itemSpacing * marginFactor * 2) / marginFactor
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun convert(holder: BaseViewHolder, item: TemplateBean) {
        val rootView = holder.getView<ShimmerConstraintLayout>(R.id.item_template_root)
        // Items with id "-1" keep shimmering, and every other item stops.
        if (item.id != "-1") { rootView.stopShimmer() }

        if (wideLayout) {
            val width = coverWidth
            // With coverWidth 520 and a 720 × 1280 bean, the height is 520 / 720 × 1280 ≈ 924.
            val height = (width.toFloat() / item.backgroundwidth * item.backgroundheight).roundToInt()
            applyItemLayout(rootView, width, height, itemSpacing, itemSpacing / 2, itemSpacing, itemSpacing / 2)
        } else if (item.id != "-1") {
            applyItemLayout(rootView, itemHeight, itemHeight, 0, 0, 0, 0)
        } else {
            // This fallback runs only when no size has been computed yet. It uses 3.5 cells across
            // the screen and the placeholder's own aspect ratio.
            if (itemHeight == 0) {
                val screenW = ScreenUtils.getScreenWidth()
                val w = (screenW - 7 * itemSpacing) / 3.5f
                itemHeight = (w / item.backgroundwidth * item.backgroundheight).roundToInt()
            }
            applyItemLayout(rootView, itemHeight, itemHeight, 0, 0, 0, 0)
        }

        val imageView = holder.getView<ShapeableImageView>(R.id.item_template_cover)
        // Clicks go through onItemClick, which drops placeholder beans.
        imageView.setOnClickListener { onItemClick(item, this, it) }
        if (item.id != "-1") {
            val imageUrl = TemplateManager.getCoverUrl(item.coverurl)
            // The layout is applied again here so that the Glide override below reads this item's
            // final size. applyItemLayout ignores the call when nothing changed.
            if (wideLayout) {
                val width = coverWidth
                val height = (width.toFloat() / item.backgroundwidth * item.backgroundheight).roundToInt()
                applyItemLayout(rootView, width, height,
                    itemSpacing, itemSpacing / 2, itemSpacing, itemSpacing / 2)
            } else {
                // The height stays fixed and the width follows the aspect ratio: itemHeight 513
                // with a 720 × 1280 bean gives 513 / 1280 × 720 ≈ 289.
                val width = (itemHeight.toFloat() / item.backgroundheight * item.backgroundwidth).roundToInt()
                applyItemLayout(rootView, width, itemHeight, 0, 0, 0, 0)
            }
            // The tag holds the URL last loaded into this view. When a recycled view is rebound to
            // a different cover, the placeholder replaces the old image at once.
            if (imageView.tag != null && imageView.tag != imageUrl) {
                imageView.setImageResource(com.ralsato.common_utils.R.drawable.ic_new_placeholder)
            }
            // Decodes at the cell's layout size, which excludes its margins.
            Glide.with(glideContext).load(imageUrl)
                .override(rootView.layoutParams.width, rootView.layoutParams.height)
                .transition(GenericTransitionOptions<Drawable?>().transition(android.R.anim.fade_in))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)
                    .placeholder(com.ralsato.common_utils.R.drawable.ic_new_placeholder))
                .into(imageView)
            // The URL is stored for the comparison above on the next bind.
            imageView.tag = imageUrl
        }
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        val picture = holder.getViewOrNull<ImageView>(R.id.item_template_cover)
        // Clearing cancels any pending load for this view, so a late result cannot land in a view
        // that is reused.
        if (picture != null) Glide.with(glideContext).clear(picture)
    }

    /** 模板点击监听 */
    interface OnTemplateClickListener {
        /** 模板被选中 */
        fun onTemplateSelected(bean: TemplateBean?)
    }

    companion object {

        /**
         * Values in the companion are shared by every TemplateAdapter instance, and updateSizes
         * and convert read them.
         */
        var itemSpacing = 0

        var cardPadding = 0

        var coverWidth = 0

        /**
         * Number of covers across the screen when coverWidth is first computed.
         */
        var marginFactor = 2

        @JvmStatic
        private fun applyDiffData(
            adapter: TemplateAdapter, data: MutableList<TemplateBean>?,
            commitCallback: Runnable?
        ) {
            adapter.updateSizes(data)
            commitCallback?.run()
        }

        @JvmStatic
        private fun onItemClick(bean: TemplateBean, adapter: TemplateAdapter, v: View) {
            // Placeholder cells ignore clicks, so the listener only ever receives real beans.
            if (bean == TemplateBean.EMPTY) return
            adapter.clickListener.onTemplateSelected(bean)
        }
    }
}
