/*
 * Header row for a classification section, bound through a plain BaseViewHolder using the
 * OnHeadOwner view lookups; its data-binding hooks are left empty. bindHolder sets the section
 * title and shows or hides the more, multiple-choice and system-album buttons, attaching the given
 * callbacks to the visible ones. Its view type comes from the shared RecycledViewPool keyed by the
 * HeadBean class, so every header reports the same type.
 */
package com.ralsato.album.adapter.classification.bean

import android.view.View
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.databinding.ViewDataBinding

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.album.R
import com.ralsato.album.adapter.classification.AlbumMultiItemEntity
import com.ralsato.album.adapter.classification.RecycledViewPool

import kotlinx.coroutines.CoroutineScope

class HeadBean(
    @StringRes private val classificationName: Int,
    @StringRes private val moreName: Int = R.string.album_more,
    private val showMultipleChoice: Boolean = false,
    private val showSystemAlbum: Boolean = false,
    private val recycledViewPool: RecycledViewPool,
    private val onMore: (() -> Unit)? = null,
    private val onMultipleChoice: (() -> Unit)? = null,
    private val onSystemAlbum: (() -> Unit)? = null,
) : AlbumMultiItemEntity<ViewDataBinding>, OnHeadOwner<BaseViewHolder> {

    override val itemType: Int = recycledViewPool.getViewType(HeadBean::class.java)

    /**
     * Left empty; the header's views are set in bindHolder.
     */
    override fun onBindHolder(holder: BaseDataBindingHolder<ViewDataBinding>, coroutineScope: CoroutineScope) {

    }

    override fun onRecycledHolder(holder: BaseDataBindingHolder<ViewDataBinding>, coroutineScope: CoroutineScope) {

    }

    override fun recycledHolder(holder: BaseViewHolder, coroutineScope: CoroutineScope) {

    }


    override fun getRootView(head: BaseViewHolder): View = head.itemView

    override fun bindHolder(holder: BaseViewHolder, coroutineScope: CoroutineScope) {
        getTvClassificationName(holder).setTextSafe(classificationName)
        getTvMore(holder).let { view ->
            setShowAndClickListener(view, moreName != -1, onMore) {
                getTvMore(holder).setText(moreName)
            }
        }
        getTvMultipleChoice(holder).let { view -> setShowAndClickListener(view, showMultipleChoice, onMultipleChoice) }
        getTvSystemAlbum(holder).let { view -> setShowAndClickListener(view, showSystemAlbum, onSystemAlbum) }
    }

    fun TextView.setTextSafe(@StringRes stringRes: Int) {
        // Both 0 and -1 mean no string, so the view keeps whatever text it already has.
        if (stringRes == 0 || stringRes == -1) {
            return
        }
        setText(stringRes)
    }

    private fun <T : View> setShowAndClickListener(
        view: T,
        show: Boolean,
        onClick: (() -> Unit)?,
        onVisible: ((T) -> Unit)? = null
    ) {
        if (show) {
            view.visibility = View.VISIBLE
            // A null onClick leaves any earlier listener in place on a visible view, while a
            // hidden view always has its listener removed.
            onClick?.let {
                view.setOnClickListener { onClick.invoke() }
            }
            onVisible?.invoke(view)
        } else {
            view.visibility = View.GONE
            view.setOnClickListener(null)
        }
    }
}
