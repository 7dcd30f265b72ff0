/*
 * Drives a grid of change-image options: a colour picker, a custom-colour entry, solid colour
 * swatches, network images, shimmer placeholders and a want-more entry. Each ContentItem's
 * itemType picks one of three layouts, and convert does a full bind for it. A Boolean payload from
 * selectIndex changes only the selection stroke. selectItem and deselectItem set the item's
 * selected flag, which shows or hides the loading indicator. InterleavedList reads a flat list as
 * column-major for a row-major grid.
 */
package com.ralsato.graft.controller.changeimage

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.IntDef
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.card.CardImageView
import com.ralsato.common_ui.shimmer.ShimmerConstraintLayout
import com.ralsato.graft.R
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.loadNetSmall

class ContentAdapter : BaseMultiItemQuickAdapter<ContentAdapter.ContentItem, BaseViewHolder>(null) {
    /**
     * A mutable row model, and which fields are read depends on itemType: colorRes for IMAGE,
     * image and selected for LOADING_IMAGE, and onClick for WANT_MORE.
     */
    class ContentItem(
        override val itemType: Int
    ) : MultiItemEntity {
        /**
         * 颜色资源
         */
        @ColorRes
        var colorRes = -1

        /**
         * 是否正在加载
         */
        var selected = false

        /**
         * 图片信息
         */
        var image: ImageBean? = null

        /**
         * 当类型为want more类型时，作为有点击事件时的回调
         */
        var onClick: (() -> Unit)?=null

        /**
         * With SOURCE retention this exists only for lint checks, which flag itemType values
         * outside the constants below.
         */
        @Retention(AnnotationRetention.SOURCE)
        @IntDef(
            ItemType.COLOR_PICKER,
            ItemType.CUSTOM_COLOR,
            ItemType.IMAGE,
            ItemType.LOADING_IMAGE,
            ItemType.SHIMMER,
            ItemType.WANT_MORE,
        )
        annotation class ItemType {
            companion object {
                const val COLOR_PICKER = 0
                const val CUSTOM_COLOR = 1
                const val IMAGE = 2
                const val LOADING_IMAGE = 3
                const val SHIMMER = 4
                const val WANT_MORE = 5
            }
        }

        /**
         * colorRes -1 means no colour and gives 0 (transparent), which convert treats as the cue
         * to show the mask instead of a fill.
         */
        @ColorInt
        fun resolveColor(context: Context): Int {
            if (colorRes == -1) {
                return 0
            }
            return ContextCompat.getColor(context, colorRes)
        }
    }

    /**
     * Three layouts are shared: COLOR_PICKER, CUSTOM_COLOR and WANT_MORE use the image-plus-name
     * layout, and the other three use the card image layout.
     */
    init {
        addItemType(ContentItem.ItemType.COLOR_PICKER, R.layout.graft_item_change_picker_color)
        addItemType(ContentItem.ItemType.CUSTOM_COLOR, R.layout.graft_item_change_picker_color)
        addItemType(ContentItem.ItemType.IMAGE, R.layout.graft_item_change_iamge)
        addItemType(ContentItem.ItemType.LOADING_IMAGE, R.layout.graft_item_change_iamge)
        addItemType(ContentItem.ItemType.SHIMMER, R.layout.graft_item_change_iamge)
        addItemType(ContentItem.ItemType.WANT_MORE, R.layout.graft_item_change_picker_color)
    }

    /**
     * -1 means nothing selected. When the index moves from 2 to 5, row 2 is notified with payload
     * false and row 5 with true, so only their strokes are redrawn.
     */
    var selectIndex = -1
        set(value) {
            val oldValue = field
            if (oldValue != value) {
                field = value
                // The range check skips -1 and any index past the current itemCount.
                if (oldValue in 0..<itemCount) {
                    notifyItemChanged(oldValue, false)
                }
                if (selectIndex in 0..<itemCount) {
                    notifyItemChanged(selectIndex, true)
                }
            }
        }

    override fun convert(holder: BaseViewHolder, item: ContentItem) {
        val itemView = holder.itemView
        // Holders are reused across types, so a non-shimmer row stops any shimmer left from an
        // earlier bind before it binds its own content.
        if (item.itemType == ContentItem.ItemType.SHIMMER) {
            if (itemView is ShimmerConstraintLayout) {
                itemView.startShimmer(true)
            }
            return
        } else if (itemView is ShimmerConstraintLayout) {
            itemView.stopShimmer()
        }

        when (item.itemType) {
            ContentItem.ItemType.WANT_MORE -> {
                val imageView = holder.getView<ImageView>(R.id.image)
                imageView.setImageResource(com.ralsato.album.R.drawable.icon_want_more)
                imageView.imageTintList = null
                val nameView = holder.getView<TextView>(R.id.name)
                nameView.setText(com.ralsato.album.R.string.i_want_more)
            }

            ContentItem.ItemType.COLOR_PICKER -> {
                val imageView = holder.getView<ImageView>(R.id.image)
                imageView.setImageResource(R.drawable.ic_graft_picker_color)
                imageView.imageTintList = ColorStateList.valueOf(
                    ResourcesCompat.getColor(
                        context.resources,
                        com.ralsato.material.R.color.base_icon_text_common_color,
                        null
                    )
                )
                val nameView = holder.getView<TextView>(R.id.name)
                nameView.setText(R.string.graft_shape_color_picker)
            }

            ContentItem.ItemType.CUSTOM_COLOR -> {
                val imageView = holder.getView<ImageView>(R.id.image)
                imageView.setImageResource(com.ralsato.common_ui.R.drawable.ic_custom_color)
                imageView.imageTintList = null
                val nameView = holder.getView<TextView>(R.id.name)
                nameView.setText(com.ralsato.common_ui.R.string.save_custom)
            }


            // The stroke marks the position equal to selectIndex. The drawable is nulled so an
            // image from a reused holder does not show. A colour of 0 turns on the mask.
            ContentItem.ItemType.IMAGE -> {
                val cardImageView = holder.getView<CardImageView>(R.id.card_image_view).apply {
                    setStrokeEnabled(holder.layoutPosition == selectIndex)
                    setImageDrawable(null)
                    val color = item.resolveColor(context)
                    showMask = color == 0
                    setBackgroundColor(color)
                }
            }


            // The background and mask are reset for network images. The spinner stays visible
            // while item.selected is true.
            ContentItem.ItemType.LOADING_IMAGE -> {
                val layoutImage = holder.getView<CardImageView>(R.id.card_image_view).apply {
                    setStrokeEnabled(holder.layoutPosition == selectIndex)
                    setBackgroundColor(0)
                    showMask = false
                    item.image?.let { it.loadNetSmall(this) }
                }
                val loading = holder.getView<View>(R.id.loading)
                loading.isVisible = item.selected
            }
        }
    }

    /**
     * Partial bind for notifications that carry payloads. The COLOR_PICKER and CUSTOM_COLOR rows
     * are skipped for stroke changes. The loading view is refreshed for any payload.
     */
    override fun convert(holder: BaseViewHolder, item: ContentItem, payloads: List<Any>) {
        val isSelected = payloads.findBooleanPayload()
        if (item.itemType != ContentItem.ItemType.COLOR_PICKER && item.itemType != ContentItem.ItemType.CUSTOM_COLOR && isSelected != null) {
            holder.getView<CardImageView>(R.id.card_image_view).setStrokeEnabled(isSelected)
        }
        if (item.itemType == ContentItem.ItemType.LOADING_IMAGE) {
            holder.getView<View>(R.id.loading).isVisible = item.selected
        }

    }

    /**
     * Takes the last Boolean, or null if there is none. For example, the payload list [3] from
     * selectItem gives null, so the stroke is left untouched.
     */
    private fun List<Any?>.findBooleanPayload() = lastOrNull { it is Boolean } as Boolean?

    fun deselectItem(position: Int, item: ContentItem) {
        // Notifies with the Int position as payload, so the partial bind refreshes only the
        // loading view.
        item.selected = false
        if (position in 0..<itemCount) {
            notifyItemChanged(position, position)
        }
    }

    /**
     * Marks the item as loading. It does not change selectIndex.
     */
    fun selectItem(position: Int, item: ContentItem) {
        item.selected = true
        if (position in 0..<itemCount) {
            notifyItemChanged(position, position)
        }
    }

    /**
     * WANT_MORE runs its own callback and never reaches the item click listener. The picker
     * entries always forward. Other rows forward only when they are not already at selectIndex, so
     * tapping the selected image again does nothing.
     */
    override fun setOnItemClick(v: View, position: Int) {
        val item = data[position]
        if (item.itemType == ContentItem.ItemType.WANT_MORE) {
            item.onClick?.invoke()
            return
        }
        if (item.itemType == ContentItem.ItemType.COLOR_PICKER || item.itemType == ContentItem.ItemType.CUSTOM_COLOR || selectIndex != position) {
            super.setOnItemClick(v, position)
        }
    }


    override fun setList(list: Collection<ContentItem>?) {
        // Clears the selection first, so the old row is notified while the old data is still in
        // place.
        selectIndex = -1
        super.setList(list)
    }

    /**
     * This method is obsolete.
     */
    @Deprecated("", ReplaceWith("setList"))
    override fun setNewInstance(list: MutableList<ContentItem>?) {
        // Unlike setList, this leaves selectIndex unchanged.
        super.setNewInstance(list)
    }


    override fun onViewRecycled(holder: BaseViewHolder) {
        when (holder.itemView.id) {
            // Clears any pending or finished Glide load on a recycled image card, so a late result
            // cannot land in a reused view.
            R.id.layout_image -> {
                val view = holder.getView<CardImageView>(R.id.card_image_view)
                Glide.with(view).clear(view)
            }
        }
    }


    /**
     * Only get is remapped. The iterator, set, indexOf, removeAt and the other delegated members
     * act on the storage order.
     */
    class InterleavedList<T>(
        private val columns: Int,
        private val delegate: MutableList<T> = mutableListOf()
    ) : MutableList<T> by delegate {
        override val size: Int
            get() = delegate.size

        /**
         * Maps a row-major index onto the column-major order of [delegate].
         */
        private fun Int.mapIndex(): Int {
            // columns must be positive, or the division throws. For 7 items in 3 columns,
            // itemsInCol is 3 and fullCols is 1, and index 5 (row 1, col 2) maps to 2*3 - 1 + 1 =
            // 6.
            val row = this / columns
            val col = this % columns

            val totalItems = delegate.size
            // Ceiling division that gives the height of the tallest column.
            val itemsInCol = (totalItems + columns - 1) / columns
            // Only the first fullCols columns hold itemsInCol items; the rest hold one fewer.
            val fullCols = if (totalItems % columns == 0) columns else totalItems % columns

            return col * itemsInCol - maxOf(0, col - fullCols) + row
        }

        override operator fun get(index: Int): T = delegate[index.mapIndex()]

        override fun removeAt(index: Int): T = delegate.removeAt(index)

    }


}
