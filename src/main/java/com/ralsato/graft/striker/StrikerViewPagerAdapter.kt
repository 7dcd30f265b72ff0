/*
 * Runs a pager whose pages are each a vertical sticker grid for one material category, filling the
 * grid from either the local "mine" stickers or a cached request to the view model. Each page view
 * is built in code as a RecyclerView, and on bind it gets or creates a binder adapter whose list
 * starts as placeholders. For a remote category the bind sets a callback on the category bean, and
 * the view model's result reaches the grid through it. Recycling a page restores the placeholders
 * and drops that callback, and a Boolean change payload scrolls a page to its top or bottom.
 */
package com.ralsato.graft.striker

import android.graphics.Color
import android.util.TypedValue
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.album.AlbumChoiceFactory
import com.ralsato.album.adapter.IWantMore
import com.ralsato.album.adapter.IWantMoreBinder
import com.ralsato.album.adapter.classification.binder.ImageTitleBinder
import com.ralsato.album.adapter.classification.binder.ImageTitleItem
import com.ralsato.album.adapter.classification.binder.StickerBinder
import com.ralsato.album.adapter.classification.listener.OnImageListener
import com.ralsato.common_ui.home.BaseQuickAdapterDark
import com.ralsato.common_utils.CommonHelpers
import com.ralsato.knockout.MaterialType
import com.ralsato.material.api.bean.MaterialBean
import com.ralsato.material.api.bean.MaterialCategoryBean
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.repository.Result2 as MaterialDataState
import com.ralsato.material.utils.MaterialImageLoader
import com.ralsato.material.viewmodel.MaterialViewModel
import app.config.toImageBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Passes itself to the sticker binder and to the album choice as the image listener, so picks and
 * download state go through onDownload and onImage to the outer listener.
 */
class StrikerViewPagerAdapter(
    private val activity: AppCompatActivity,
    private val materialViewModel: MaterialViewModel,
    private val listener: OnImageListener,
    private val showPickerShortcuts: Boolean = false,
    val onDataLoaded: (() -> Unit)? = null,
    val switchingBackCall: () -> Unit
) :
    BaseQuickAdapterDark<StrikerViewPagerAdapter.StrikerPagerCategoryBean, BaseViewHolder>(0), OnImageListener {

    companion object {
        const val ITEM_TYPE_STICKER = 1
        const val ITEM_TYPE_TITLE = 2
        const val ITEM_TYPE_WANT_MORE = 3
    }

    // Placeholder items shown before a page's stickers are loaded.
    private val placeholders: List<Any> = ArrayList<Any>(14).apply {
        // All 14 entries are the same EMPTY bean, and this one list is handed to every page that
        // needs placeholders.
        repeat(14) { add(ImageBean.EMPTY) }
    }

    /**
     * Builds 15 entries: indices 0 to 13 copy the placeholders, and index 14, equal to
     * placeholders.size, gets the IWantMore entry.
     */
    private val placeholdersWithMore: List<Any> = ArrayList<Any>(placeholders.size + 1).apply {
        repeat(placeholders.size + 1) {
            if (it == placeholders.size) {
                add(IWantMore())
            } else {
                add(placeholders[it])
            }
        }
    }

    /**
     * Holds at most one result callback at a time, and a later setCallback replaces the earlier
     * one.
     */
    class StrikerPagerCategoryBean(val mediaKey: MaterialCategoryBean) {
        private var callback: ((MaterialDataState<List<MaterialBean>>) -> Unit)? = null

        override fun toString(): String {
            return "StrikerPagerCategoryBean(mediaKey=$mediaKey, callback=$callback)"
        }

        fun onMaterialDataState(state: MaterialDataState<List<MaterialBean>>) {
            // A state that arrives while no callback is set is dropped.
            callback?.invoke(state)
        }

        fun setCallback(callback: ((MaterialDataState<List<MaterialBean>>) -> Unit)? = null) {
            this.callback = callback
        }
    }

    /**
     * The viewType is ignored and every page is the same full-size grid view, which is why the
     * superclass gets layout id 0.
     */
    override fun createBaseViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return createBaseViewHolder(RecyclerViewAtViewPager2(parent.context).apply {
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            clipChildren = false
        })
    }

    override fun onDownload(isDownloading: Boolean) {
        listener.onDownload(isDownloading)
    }

    override fun onImage(imageBean: ImageBean) {
        listener.onImage(imageBean)
    }

    override fun convert(holder: BaseViewHolder, item: StrikerPagerCategoryBean) {
        val adapter = getOrCreateAdapter(holder)
        // The tag lets onViewRecycled find this bean and clear its callback.
        holder.itemView.tag = item

        if (item.mediaKey == MaterialCategoryBean.getMine()) {
            // The "mine" page is filled at once from local stickers and sends no request to the
            // view model.
            val currencyStickers = MaterialImageLoader.getMineStickers(context)
            if (showPickerShortcuts) {
                // Inserting at index 0 puts camera first and album second, ahead of every sticker.
                currencyStickers.addAll(0, listOf(
                    createTitleItem(com.ralsato.graft.R.drawable.graft_camera, com.ralsato.album.R.string.camera),
                    createTitleItem(com.ralsato.graft.R.drawable.graft_album, com.ralsato.album.R.string.album)
                ))
            }
            val grid = holder.itemView as? RecyclerView
            (grid?.layoutManager as? GridLayoutManager)?.let {
                // The list is empty only when shortcuts are off and there are no stickers, since
                // the two shortcuts would otherwise be in it.
                if (currencyStickers.isEmpty()) it.spanCount = 1 else it.spanCount = 4
            }
            adapter.setNewInstance(currencyStickers)
            return
        }
        // Resets to 4 columns because this view may last have been bound as an empty "mine" page
        // with 1 column.
        val grid = holder.itemView as? RecyclerView
        (grid?.layoutManager as? GridLayoutManager)?.spanCount = 4

        if (item.mediaKey == MaterialCategoryBean.empty) {
            // The empty category sends no request, so the grid keeps whatever list it already had,
            // such as the placeholders.
            return
        }
        item.setCallback { state ->
            when (state) {
                is MaterialDataState.Success -> {
                    // An empty success, like any non-success state, leaves the current list,
                    // placeholders included, in place.
                    if (state.value.isEmpty()) return@setCallback
                    val list = mutableListOf<Any>()
                    state.value.forEach { bean ->
                        list.add(bean.toImageBean(true))
                    }
                    // A loaded page always ends with the IWantMore entry, for example 3 materials
                    // giving 4 grid items.
                    list.add(IWantMore())
                    adapter.setNewInstance(list)
                    onDataLoaded?.invoke()
                }
                else -> {}
            }
        }
        switchingBackCall()
        // Passes a reference to the bean's method rather than the lambda, so a result that arrives
        // after recycling meets a null callback and is dropped.
        materialViewModel.getMaterialCache(MaterialType.STICKER, item.mediaKey.className, item::onMaterialDataState)
    }

    /** The grid adapter of a page's list, made as on a bind if the page has none yet. */
    fun getOrCreateBinderAdapter(view: RecyclerView): BaseBinderAdapter = getOrCreateAdapter(BaseViewHolder(view))

    private fun getOrCreateAdapter(holder: BaseViewHolder): BaseBinderAdapter {
        val recyclerView = holder.itemView as RecyclerView
        // Reuses the grid's adapter if one exists, so binders, layout manager and spacing
        // decoration are each set up only once per page view.
        return (recyclerView.adapter as? BaseBinderAdapter) ?: BaseBinderAdapter().also { adapter ->
            adapter.addItemBinder(ImageBean::class.java, StickerBinder(this))
            adapter.addItemBinder(IWantMore::class.java, IWantMoreBinder(activity))
            adapter.addItemBinder(ImageTitleItem::class.java, ImageTitleBinder(true, ::onClick))
            recyclerView.adapter = adapter
            // For a holder not yet placed, layoutPosition is -1, and listForPosition(-1) gives the
            // plain placeholders.
            adapter.setList(listForPosition(holder.layoutPosition))
            recyclerView.layoutManager = GridLayoutManager(context, 4, RecyclerView.VERTICAL, false)
            recyclerView.addItemDecoration(
                SpaceItemDecoration(
                    CommonHelpers.dpToPx(4f, context)
                )
            )
            if (isDarkMode) {
                adapter.setEmptyView(com.ralsato.material.R.layout.item_small_empty_night)
            } else {
                adapter.setEmptyView(com.ralsato.material.R.layout.item_small_empty)
            }
        }
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        val recyclerView = holder.itemView as? RecyclerView ?: return
        val adapter = recyclerView.adapter as? BaseBinderAdapter ?: return
        // Puts the placeholders back so the next category bound here does not show this page's
        // stickers first.
        adapter.setList(listForPosition(holder.layoutPosition))
        // The callback is dropped so a late result cannot write into a grid now bound to another
        // page. The category last bound to this page is the one whose callback is dropped.
        (recyclerView.tag as? StrikerPagerCategoryBean)?.setCallback(null)
        recyclerView.tag = null
    }

    override fun convert(holder: BaseViewHolder, item: StrikerPagerCategoryBean, payloads: List<Any>) {
        if (itemCount < 0) return
        val recyclerView = holder.itemView as? RecyclerView ?: return
        val adapter = recyclerView.adapter ?: return
        // Only the last payload counts: true scrolls to the first item, false to the last, and a
        // non-Boolean payload does nothing.
        when (payloads.lastOrNull() as? Boolean) {
            true -> recyclerView.smoothScrollToPosition(0)
            false -> recyclerView.smoothScrollToPosition(adapter.itemCount - 1)
            else -> {}
        }
    }

    fun notifyDirection(index: Int, isLeftToRight: Boolean) {
        // Posting through the activity's lifecycle scope means a call after the activity is
        // destroyed sends no change.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            // The Boolean travels as the change payload and is read by the payload overload of
            // convert.
            notifyItemChanged(index, isLeftToRight)
        }
    }

    /**
     * Builds the grid like the private overload but sets no initial list and passes the title
     * binder only the click handler.
     */
    fun getOrCreateAdapter(recyclerView: RecyclerView): BaseBinderAdapter {
        return (recyclerView.adapter as? BaseBinderAdapter) ?: BaseBinderAdapter().also { adapter ->
            adapter.addItemBinder(ImageBean::class.java, StickerBinder(this))
            adapter.addItemBinder(IWantMore::class.java, IWantMoreBinder(activity))
            adapter.addItemBinder(ImageTitleItem::class.java, ImageTitleBinder(::onClick))
            recyclerView.adapter = adapter
            recyclerView.layoutManager = GridLayoutManager(context, 4, RecyclerView.VERTICAL, false)
            recyclerView.addItemDecoration(
                SpaceItemDecoration(
                    CommonHelpers.dpToPx(4f, context)
                )
            )
            if (isDarkMode) {
                adapter.setEmptyView(com.ralsato.material.R.layout.item_small_empty_night)
            } else {
                adapter.setEmptyView(com.ralsato.material.R.layout.item_small_empty)
            }
        }
    }

    // The last page gets an extra "want more" entry after the placeholders.
    fun listForPosition(position: Int): List<Any> =
        if (itemCount > 1 && position == itemCount - 1) placeholdersWithMore else placeholders

    private fun onClick(item: ImageTitleItem) {
        // Only a title whose text is the camera string uses createAlbumChoice, and each other
        // title uses createDefaultChoice; both send a single image to onImage.
        if (item.titleRes == com.ralsato.album.R.string.camera) {
            AlbumChoiceFactory.createAlbumChoice(activity).observeSingle(::onImage).start()
        } else {
            AlbumChoiceFactory.createDefaultChoice(activity).observeSingle(::onImage).start()
        }
    }

    fun createTitleItem(@DrawableRes iconRes: Int, @StringRes textRes: Int): ImageTitleItem {
        return ImageTitleItem(
            imageRes = iconRes,
            titleRes = textRes,
            textSize = 8f.spToPx(),
            textColor = Color.parseColor("#FF757575")
        )
    }

    fun Float.spToPx(): Float {
        // Uses the activity's display metrics, so the result follows the font scale, for example
        // 8sp becoming 24px when the scaled density is 3.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            this,
            activity.resources.displayMetrics
        )
    }
}
