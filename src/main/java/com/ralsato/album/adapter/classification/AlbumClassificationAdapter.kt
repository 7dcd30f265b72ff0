/*
 * Shows a mixed list of album entries in a RecyclerView and lets each entry bind and release its
 * own views. View types come from the shared recycled view pool, keyed by bean class. Holders for
 * the classification, head and grid-gallery types are created here, and other types fall back to
 * the base adapter. Every bind records which entry last used a holder, so that entry cleans it up
 * with the same coroutine scope when the holder is recycled. While attached, the adapter listens
 * to the view's dark mode state and rebinds all items when it changes.
 */
package com.ralsato.album.adapter.classification

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.darkmode.DarkModeListener
import app.darkmode.findDarkModeState
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.album.R
import com.ralsato.album.adapter.classification.bean.AlbumClassificationBean
import com.ralsato.album.adapter.classification.bean.GridGalleryBean
import com.ralsato.album.adapter.classification.bean.HeadBean
import com.ralsato.album.databinding.ItemAlbumClassificationBinding
import com.ralsato.album.databinding.ItemSquareImageviewBinding
import kotlinx.coroutines.CoroutineScope
import java.util.WeakHashMap
import kotlin.math.roundToInt

/**
 * Multi-type adapter for the album; binding of each item is delegated to its [AlbumMultiItemEntity].
 */
class AlbumClassificationAdapter(
    private val coroutineScope: CoroutineScope,
    private val recycledViewPool: RecycledViewPool,
    list: MutableList<AlbumMultiItemEntity<out ViewDataBinding>>? = null
) : BaseMultiItemQuickAdapter<AlbumMultiItemEntity<*>, BaseViewHolder>(list), DarkModeListener {

    /**
     * Weak keys let holders that RecyclerView discards drop out without explicit removal. Entries
     * are written by both convert overloads and removed on recycling.
     */
    private val boundItems = WeakHashMap<BaseViewHolder, AlbumMultiItemEntity<*>>()

    init {
        // Only the classification type gets a layout through addItemType. Head and gallery holders
        // exist only through the branches in onCreateDefViewHolder.
        addItemType(
            recycledViewPool.getViewType(AlbumClassificationBean::class.java),
            R.layout.item_album_classification
        )
    }

    /**
     * Starts listening for dark mode changes of the hosting view.
     * @param recyclerView
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // When no dark mode state is found, no listener is added and the list does not follow mode
        // changes.
        recyclerView.findDarkModeState()?.addListener(this)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        when (viewType) {
            recycledViewPool.getViewType(AlbumClassificationBean::class.java) -> {
                val baseDataBindingHolder = BaseDataBindingHolder<ViewDataBinding>(ItemAlbumClassificationBinding.inflate(
                    LayoutInflater.from(parent.context),parent,false).root)

                return baseDataBindingHolder
            }

            recycledViewPool.getViewType(HeadBean::class.java) -> {
                // The head layout is inflated into a new ConstraintLayout so a bottom padding can
                // be added around it without changing the inflated layout itself.
                val containerView = ConstraintLayout(parent.context)
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_album_head, containerView, true)
                // The padding is 10dp converted to pixels and rounded; at a density of 3.0 this
                // gives 30 px.
                containerView.setPadding(
                    0, 0, 0,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 10f,
                        containerView.context.resources.displayMetrics
                    ).roundToInt()
                )
                return BaseViewHolder(containerView)
            }

            recycledViewPool.getViewType(GridGalleryBean::class.java) -> {
                val baseDataBindingHolder = BaseDataBindingHolder<ViewDataBinding>(ItemSquareImageviewBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false).root)

                return baseDataBindingHolder
            }
        }
        // View types not matched above, including any unregistered ones, are handled by the base
        // adapter's own creation path.
        return super.onCreateDefViewHolder(parent, viewType)
    }

    override fun onDarkModeChanged(darkMode: Boolean) {
        // Rebinds every item so each entry's bind code runs again under the new mode. The data
        // itself does not change.
        notifyDataSetChanged()
    }

    /**
     * Stops listening for dark mode changes of the hosting view.
     * @param recyclerView
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.findDarkModeState()?.removeListener(this)
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        // The item is the one last bound to this holder, and its cleanup gets the same scope that
        // was used for binding.
        boundItems.remove(holder)?.recycledHolder(holder, coroutineScope)
    }

    override fun convert(holder: BaseViewHolder, item: AlbumMultiItemEntity<*>) {
        // Replaces any earlier entry for this holder, so recycling cleans up the item that was
        // bound last.
        boundItems[holder] = item
        item.bindHolder(holder, coroutineScope = coroutineScope)
    }

    override fun convert(holder: BaseViewHolder, item: AlbumMultiItemEntity<*>, payloads: List<Any>) {
        boundItems[holder] = item
        item.bindHolder(holder, coroutineScope = coroutineScope, payloads = payloads)
    }

}
