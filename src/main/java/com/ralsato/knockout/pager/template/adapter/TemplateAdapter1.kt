/*
 * Sizes and fills the cells of a template list whose first entries are shimmering placeholders,
 * either as a fixed-height row or as a grid of fixed-width columns. The row height comes from the
 * first template's aspect ratio and the screen width, and it is recomputed whenever a new list is
 * installed or a diff commits. The grid width is kept in companion fields shared by every
 * instance. Cover images load through Glide against a weakly held activity, and each recycled
 * view's request is cleared.
 */
package com.ralsato.knockout.pager.template.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.shimmer.ShimmerConstraintLayout
import com.ralsato.common_ui.utils.MemoryUtils
import com.ralsato.common_utils.CommonHelpers
import com.ralsato.knockout.BaseApp
import com.ralsato.knockout.R
import com.ralsato.knockout.pager.template.TemplateItemCallback
import com.ralsato.material.bean.TemplateBean
import com.ralsato.material.utils.TemplateManager
import com.google.android.material.imageview.ShapeableImageView
import me.jessyan.autosize.AutoSizeConfig
import java.lang.ref.WeakReference
import kotlin.math.roundToInt

class TemplateAdapter1 : BaseQuickAdapter<TemplateBean, BaseViewHolder> {
    var isGridMode = false
    /**
     * Row cell height in pixels. It is set by updateItemSize, or on first bind by convert when it
     * is still 0.
     */
    private var itemHeight = 0

    /**
     * These fields are shared by all adapters: a tablet-width screen switches columnCount to 4 for
     * every instance, and itemWidth is computed only once.
     */
    companion object {
        var columnCount = 2
        var margin = 0
        var itemWidth = 0
    }


    var spanCount = 0

    /**
     * Held weakly so the adapter does not keep the activity alive; every use checks for null and
     * isDestroyed.
     */
    private var activityRef: WeakReference<AppCompatActivity>? = null

    constructor(glideContext: AppCompatActivity) : super(
        R.layout.item_template1,
        mutableListOf(*Array(4) { TemplateBean.EMPTY })
    ) {
        setDiffCallback(TemplateItemCallback())
        this.activityRef = WeakReference(glideContext)
        updateItemSize(data)
    }

    constructor(glideContext: AppCompatActivity, spanCount: Int) : super(
        R.layout.item_template1,
        mutableListOf(*Array(7) { TemplateBean.EMPTY })
    ) {
        setDiffCallback(TemplateItemCallback())
        this.activityRef = WeakReference(glideContext)
        updateItemSize(data)
        this.spanCount = spanCount
    }


    private fun applyLayoutParams(
        holder: View,
        width: Int, height: Int,
        marginLeft: Int, marginTop: Int, marginRight: Int, marginBottom: Int
    ) {
        val lp = holder.layoutParams as RecyclerView.LayoutParams
        // The margins are added to the size: width 270 with margins 8 on each side gives lp.width
        // 286.
        val nWidth = width + marginLeft + marginRight
        val nHeight = height + marginTop + marginBottom
        // Skips the assignment when nothing changed, since setting layoutParams requests a new
        // layout pass.
        if (lp.width == nWidth && lp.height == nHeight
            && lp.leftMargin == marginLeft && lp.topMargin == marginTop && lp.rightMargin == marginRight && lp.bottomMargin == marginBottom
        ) {
            return
        }
        lp.width = nWidth
        lp.height = nHeight
        lp.setMargins(marginLeft, marginTop, marginRight, marginBottom)
        holder.layoutParams = lp
    }

    fun updateGridMode(isGridMode: Boolean, spanCount: Int = -1) {
        this.isGridMode = isGridMode
    }

    // Derives the row item height from the first template and the screen width.
    private fun updateItemSize(list: List<TemplateBean>?) {
        if (activityRef?.get() == null || activityRef?.get()?.isDestroyed == true) {
            return
        }
        if (list != null && list.isNotEmpty()) {
            val templateBean = list[0]
            val width = AutoSizeConfig.getInstance().screenWidth
            val currentScreenSize = activityRef?.get()?.resources?.configuration?.screenWidthDp ?: 0
            // If screenWidthDp is 600 or more, 6.5 cells fit across the screen instead of 3.5, and
            // the grid switches to four columns.
            val columnCount = if (currentScreenSize >= 600) {
                TemplateAdapter1.columnCount = 4
                6.5
            } else {
                3.5
            }

            // For example, screen 1080 and margin 0 give 1080 / 3.5 ≈ 308.57 pixels.
            val itemWidth = (width - 2 * margin * columnCount) / columnCount
            var backgroundheight = templateBean.backgroundheight.toDouble()
            val backgroundwidth: Double
            // A placeholder has no real size, so it becomes a square as wide as a cell.
            if (templateBean == TemplateBean.EMPTY) {
                backgroundheight = itemWidth
                backgroundwidth = backgroundheight
            } else {
                backgroundwidth = templateBean.backgroundwidth.toDouble()
            }
            // The template is scaled to the cell width. A 200×400 background with itemWidth 308.57
            // gives 400 × 1.543 ≈ 617.
            itemHeight = (backgroundheight * (itemWidth / backgroundwidth)).roundToInt()
            val minHeight =
                CommonHelpers.dpToPx(80f, activityRef?.get() ?: BaseApp.getActivities())
            if (itemHeight < minHeight) {
                itemHeight = minHeight
            }

            if (TemplateAdapter1.itemWidth == 0) {
                // This uses the integer companion column count: 1080 / 2 gives 540, or 270 after
                // the switch to four columns.
                TemplateAdapter1.itemWidth = (width - 2 * margin * TemplateAdapter1.columnCount ) / TemplateAdapter1.columnCount
            }
        }
    }

    override fun setDiffNewData(list: MutableList<TemplateBean>?, commitCallback: Runnable?) {
        // While placeholders are shown, the list is swapped without diffing, and the callback runs
        // at once.
        if(data.firstOrNull() == TemplateBean.EMPTY){
            setNewInstance(list)
            commitCallback?.run()
            return
        }
        super.setDiffNewData(list) {
            // The height is recomputed only after the diff has been committed.
            updateItemSize(list)
            commitCallback?.run()
        }
    }

    override fun setNewInstance(list: MutableList<TemplateBean>?) {
        updateItemSize(list)
        super.setNewInstance(list)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun convert(holder: BaseViewHolder, item: TemplateBean) {
        val layout = holder.getView<ShimmerConstraintLayout>(R.id.item_template_root)
        // Items whose id is "-1" keep shimmering, and no cover is loaded for them.
        if (item.id != "-1"){
            layout.stopShimmer()
        }
        if (isGridMode) {
            // Keeps the aspect ratio at the shared width: itemWidth 540 with a 200×400 background
            // gives 1080.
            val tempHeight =
                ((itemWidth.toFloat() / item.backgroundwidth) * item.backgroundheight).roundToInt()
            applyLayoutParams(layout, itemWidth, tempHeight, margin, margin / 2, margin, margin / 2)
        } else {
            if (item.id != "-1") {
                applyLayoutParams(layout, itemHeight, itemHeight, 0, 0, 0, 0)
            } else {

                // This covers the case where updateItemSize returned early, so itemHeight is still
                // 0. It uses the same 3.5-cell rule against the raw screen width: 1080 / 3.5 / 200
                // × 400 ≈ 617.
                if (itemHeight == 0) {
                    val itemWidth =
                        (ScreenUtils.getScreenWidth() - margin * 7) / 3.5f / item.backgroundwidth
                    itemHeight = (item.backgroundheight * itemWidth).roundToInt()
                }
                applyLayoutParams(layout, itemHeight, itemHeight, 0, 0, 0, 0)
            }
        }
        val imageView = holder.getView<ShapeableImageView>(R.id.item_template_cover)
        if (item.id != "-1"){
            val coverUrl = TemplateManager.getCoverUrl(item.coverurl)
            if (isGridMode) {
                applyLayoutParams(layout, itemWidth, ((itemWidth.toFloat() / item.backgroundwidth) * item.backgroundheight ).roundToInt()
                    , margin, margin / 2, margin, margin / 2)
            } else {
                // Real items take their width from itemHeight and the aspect ratio: height 600
                // with a 300×400 background gives 450.
                applyLayoutParams(
                    layout,
                    ((itemHeight.toFloat() / item.backgroundheight) * item.backgroundwidth).roundToInt(),
                    itemHeight,
                    0,
                    0,
                    0,
                    0
                )
            }

            // The tag holds the last cover URL bound to this view. A reused view showing another
            // cover is reset to the placeholder, so the old image is not shown while the new one
            // loads.
            if (imageView.tag != null && imageView.tag != coverUrl) {
                imageView.setImageResource(com.ralsato.common_utils.R.drawable.ic_new_placeholder)
            }
            val activity = activityRef?.get()

            if (activity != null && !activity.isDestroyed) {
                // These read the size that applyLayoutParams just set, margins included, and use
                // it as the decode size.
                var mWidth = layout.layoutParams.width
                var mHeight = layout.layoutParams.height

                // Load covers at half size on low-memory devices
                if (MemoryUtils.getTotalMemoryGb(activity) < 6) {
                    // For example, 309×617 becomes 154×308.
                    mWidth = mWidth / 2
                    mHeight = mHeight / 2
                }
                Glide.with(activity)
                    .load(coverUrl)
                    .override(mWidth, mHeight)
                    .transition(GenericTransitionOptions.with(android.R.anim.fade_in))
                    .apply(
                        RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)
                            .placeholder(com.ralsato.common_utils.R.drawable.ic_new_placeholder)
                    )
                    .into(imageView)
            }
            // Records which URL this view was last given, for the comparison above.
            imageView.tag = coverUrl
        }
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        val imageView = holder.getViewOrNull<ImageView>(R.id.item_template_cover)
        imageView?.let {
            val activity = activityRef?.get()
            // Glide refuses to start or clear requests on a destroyed activity, so that case is
            // skipped.
            if (activity != null && !activity.isDestroyed) {
                // This cancels any pending load and releases the bitmap before the view is reused.
                Glide.with(activity).clear(imageView)
            }
        }
    }
}
