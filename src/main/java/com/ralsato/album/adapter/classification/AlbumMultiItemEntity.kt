/*
 * Defines album list entries that bind, update and release their own data-binding holders. The
 * adapter calls the untyped bindHolder and recycledHolder methods. These cast the holder to
 * BaseDataBindingHolder and forward it to the matching on-methods, so an entry must only receive
 * holders created for its binding type. Payload updates do nothing unless overridden.
 */
package com.ralsato.album.adapter.classification

import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlinx.coroutines.CoroutineScope

interface AlbumMultiItemEntity<T : ViewDataBinding> : MultiItemEntity {

    fun bindHolder(holder: BaseViewHolder, coroutineScope: CoroutineScope) {
        onBindHolder(holder as BaseDataBindingHolder<T>, coroutineScope)
    }

    fun bindHolder(holder: BaseViewHolder, coroutineScope: CoroutineScope, payloads: List<Any>) {
        onBindHolder(holder as BaseDataBindingHolder<T>, coroutineScope, payloads)
    }

    fun recycledHolder(holder: BaseViewHolder, coroutineScope: CoroutineScope) {
        onRecycledHolder(holder as BaseDataBindingHolder<T>, coroutineScope)
    }

    fun onBindHolder(
        holder: BaseDataBindingHolder<T>,
        coroutineScope: CoroutineScope
    )


    fun onBindHolder(
        holder: BaseDataBindingHolder<T>,
        coroutineScope: CoroutineScope,
        payloads: List<Any>
    ) {

    }

    fun onRecycledHolder(holder: BaseDataBindingHolder<T>, coroutineScope: CoroutineScope)

    /**
     * Span size of the item; takes the whole row by default.
     */
    fun getSpanSize(spanCount: Int): Int {
        // The default fills the whole row; with a span count of 3, the item takes all three
        // columns.
        return spanCount
    }

}
